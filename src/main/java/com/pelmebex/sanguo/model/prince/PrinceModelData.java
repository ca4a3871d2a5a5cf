/*
 * Holds prince state read from JSON: whether a prince exists, concentration and study counts, a
 * block of int stat bonuses, and three arrays for levels, next-level text and per-step costs. Gson
 * sets each field under its constant's key, and every getter returns the field as held. The three
 * arrays start empty, so callers can loop over them without a null check when their keys are
 * missing. The class does not check that the three lengths match.
 */
package com.pelmebex.sanguo.model.prince;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 太子数据("pm")：太子给全体武将的属性加成与研习信息
 */
public class PrinceModelData extends ModelDataSimple {

	public static final String IS_HAS_PRINCE = "isHasPrince";
	public static final String CONCENTRATION = "concentration";
	public static final String STUDY_COST_TIMES = "studyCostTimes";
	public static final String SOLDIER_NUM = "soldierNum";
	public static final String PHYSICALATTACK = "physicalattack";
	public static final String PHYSICALDEFENSE = "physicaldefense";
	public static final String WARATTACK = "warattack";
	public static final String WARDEFENSE = "wardefense";
	public static final String ATTACKSTRATEGIES = "attackstrategies";
	public static final String DEFENDSTRATEGIES = "defendstrategies";
	public static final String CRITICAL = "critical";
	public static final String FANJI_NUM = "fanjiNum";
	public static final String HITRATE_NUM = "hitrateNum";
	public static final String ADDHIT_NUM = "addhitNum";
	public static final String LEVEL_ARRAY = "levelArray";
	public static final String NEXT_LEVEL_ADD_ARR = "nextLevelAddArr";
	public static final String COST_ITEM_ARRAY = "costItemArray";

	/**
	 * Its getter is getIsHasPrince rather than an is-prefixed form. It is false when the key is
	 * absent.
	 */
	@SerializedName(IS_HAS_PRINCE)
	private boolean isHasPrince;
	@SerializedName(CONCENTRATION)
	private int concentration;
	@SerializedName(STUDY_COST_TIMES)
	private int studyCostTimes;
	/**
	 * The fields from soldierNum through addhitNum are flat ints, and each stays 0 if its key is
	 * missing.
	 */
	@SerializedName(SOLDIER_NUM)
	private int soldierNum;
	@SerializedName(PHYSICALATTACK)
	private int physicalattack;
	@SerializedName(PHYSICALDEFENSE)
	public int physicaldefense;
	@SerializedName(WARATTACK)
	private int warattack;
	@SerializedName(WARDEFENSE)
	private int wardefense;
	@SerializedName(ATTACKSTRATEGIES)
	private int attackstrategies;
	@SerializedName(DEFENDSTRATEGIES)
	private int defendstrategies;
	@SerializedName(CRITICAL)
	private int critical;
	@SerializedName(FANJI_NUM)
	private int fanjiNum;
	@SerializedName(HITRATE_NUM)
	private int hitrateNum;
	@SerializedName(ADDHIT_NUM)
	private int addhitNum;
	@SerializedName(LEVEL_ARRAY)
	private int[] levelArray = new int[0];
	/**
	 * Held as strings, and this class does no parsing of them.
	 */
	@SerializedName(NEXT_LEVEL_ADD_ARR)
	private String[] nextLevelAddArr = new String[0];
	/**
	 * Each element is a CostItem. A JSON array here builds a fresh array of that length, replacing
	 * the empty default.
	 */
	@SerializedName(COST_ITEM_ARRAY)
	private CostItem[] costItemArray = new CostItem[0];

	public boolean getIsHasPrince() {
		return isHasPrince;
	}

	public int getConcentration() {
		return concentration;
	}

	public int getStudyCostTimes() {
		return studyCostTimes;
	}

	public int getSoldierNum() {
		return soldierNum;
	}

	public int getPhysicalattack() {
		return physicalattack;
	}

	public int getPhysicaldefense() {
		return physicaldefense;
	}

	public int getWarattack() {
		return warattack;
	}

	public int getWardefense() {
		return wardefense;
	}

	public int getAttackstrategies() {
		return attackstrategies;
	}

	public int getDefendstrategies() {
		return defendstrategies;
	}

	public int getCritical() {
		return critical;
	}

	public int getFanjiNum() {
		return fanjiNum;
	}

	public int getHitrateNum() {
		return hitrateNum;
	}

	public int getAddhitNum() {
		return addhitNum;
	}

	public int[] getLevelArray() {
		return levelArray;
	}

	public String[] getNextLevelAddArr() {
		return nextLevelAddArr;
	}

	public CostItem[] getCostItemArray() {
		return costItemArray;
	}
}
