/*
 * Holds one duel report parsed by Gson: both armies, their soldier counts and losses, the result
 * and the rewards, plus two loss counts the client sets itself. getArmyData picks an army by side
 * index. clearBout resets both armies through ArmyData before a replay, so both armies must be
 * present when it is called.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

/**
 * 一场单挑的战报数据(攻方、守方部队及战果)，由Gson从战报JSON读取
 */
public class DuelData {

	/**
	 * Each constant is the JSON key for the field annotated with it; changing a value changes what
	 * Gson reads into that field.
	 */
	public static final String TYPE = "type";
	public static final String DUEL_RESULT = "duelResult";
	public static final String PVP = "pvp";
	public static final String BACK_GROUND_ID = "backGroundId";
	public static final String ATK_ID = "atkId";
	public static final String DEF_ID = "defId";
	public static final String ATK_HEAD_ID = "atkHeadId";
	public static final String DEF_HEAD_ID = "defHeadId";
	public static final String ATK_SERVER_NAME = "atkServerName";
	public static final String DEF_SERVER_NAME = "defServerName";
	public static final String ATK_FAIL = "atkFail";
	public static final String DEF_FAIL = "defFail";
	public static final String ATTACKER_ARMY_DATA = "attackerArmyData";
	public static final String DEFENDER_ARMY_DATA = "defenderArmyData";
	public static final String ATK_INIT_SOLDIER_NUM = "atkInitSoldierNum";
	public static final String DEF_INIT_SOLDIER_NUM = "defInitSoldierNum";
	public static final String ATK_MAX_SOLDIER_NUM = "atkMaxSoldierNum";
	public static final String DEF_MAX_SOLDIER_NUM = "defMaxSoldierNum";
	public static final String ATTACKER_LOST = "attackerLost";
	public static final String DEFENDER_LOST = "defenderLost";
	public static final String ATK_LOST_DEF_VAL = "atkLostDefVal";
	public static final String DEF_LOST_DEF_VAL = "defLostDefVal";
	public static final String ATK_COUNT = "atkCount";
	public static final String DUEL_SCORE = "duelScore";
	public static final String ADD_JUN_GONG = "addJunGong";
	public static final String ADD_WEI_WANG = "addWeiWang";
	public static final String LIAN_SHENG_ADD_WEI_WANG = "lianShengAddWeiWang";
	public static final String SILVER = "silver";
	public static final String DESTROY_BUILDING_ID = "destroyBuildingId";
	public static final String DROP_EQUIPMENT_RAW_ID = "dropEquipmentRawId";
	public static final String NEW_RECORD = "newRecord";
	public static final String HUNT_ACTIVITY_REWARDS = "huntActivityRewards";
	public static final String RANDOM_SEQUENCE = "randomSequence";

	/**
	 * type and duelResult are bytes, so each holds only -128 to 127.
	 */
	@SerializedName(TYPE)
	private byte type;
	@SerializedName(DUEL_RESULT)
	private byte duelResult;
	@SerializedName(PVP)
	private boolean pvp;
	@SerializedName(BACK_GROUND_ID)
	private int backGroundId;
	@SerializedName(ATK_ID)
	private int atkId;
	@SerializedName(DEF_ID)
	private int defId;
	@SerializedName(ATK_HEAD_ID)
	private int atkHeadId;
	@SerializedName(DEF_HEAD_ID)
	private int defHeadId;
	/**
	 * Both server names stay null when their keys are absent, so callers must null-check them
	 * before display.
	 */
	@SerializedName(ATK_SERVER_NAME)
	private String atkServerName;
	@SerializedName(DEF_SERVER_NAME)
	private String defServerName;
	@SerializedName(ATK_FAIL)
	private int atkFail;
	@SerializedName(DEF_FAIL)
	private int defFail;
	/**
	 * The two armies have no default: if either key is missing its getter returns null and
	 * clearBout throws NullPointerException.
	 */
	@SerializedName(ATTACKER_ARMY_DATA)
	private ArmyData attackerArmyData;
	@SerializedName(DEFENDER_ARMY_DATA)
	private ArmyData defenderArmyData;
	@SerializedName(ATK_INIT_SOLDIER_NUM)
	private int atkInitSoldierNum;
	@SerializedName(DEF_INIT_SOLDIER_NUM)
	private int defInitSoldierNum;
	@SerializedName(ATK_MAX_SOLDIER_NUM)
	private int atkMaxSoldierNum;
	@SerializedName(DEF_MAX_SOLDIER_NUM)
	private int defMaxSoldierNum;
	@SerializedName(ATTACKER_LOST)
	private int attackerLost;
	@SerializedName(DEFENDER_LOST)
	private int defenderLost;
	@SerializedName(ATK_LOST_DEF_VAL)
	private int atkLostDefVal;
	@SerializedName(DEF_LOST_DEF_VAL)
	private int defLostDefVal;
	@SerializedName(ATK_COUNT)
	private int atkCount;
	@SerializedName(DUEL_SCORE)
	private int duelScore;
	/**
	 * Reward amounts for this duel are read as ints and are 0 when absent.
	 */
	@SerializedName(ADD_JUN_GONG)
	private int addJunGong;
	@SerializedName(ADD_WEI_WANG)
	private int addWeiWang;
	@SerializedName(LIAN_SHENG_ADD_WEI_WANG)
	private int lianShengAddWeiWang;
	@SerializedName(SILVER)
	private int silver;
	/**
	 * Defaults to -1, not 0, when the key is absent, so callers can tell a missing value apart
	 * from an id of 0.
	 */
	@SerializedName(DESTROY_BUILDING_ID)
	private int destroyBuildingId = -1;
	@SerializedName(DROP_EQUIPMENT_RAW_ID)
	private int dropEquipmentRawId;
	@SerializedName(NEW_RECORD)
	private boolean newRecord;
	/**
	 * Unlike many arrays in this package, these two have no default and are null when absent; the
	 * reward array may also have rows of different lengths.
	 */
	@SerializedName(HUNT_ACTIVITY_REWARDS)
	private int[][] huntActivityRewards;
	@SerializedName(RANDOM_SEQUENCE)
	private int[] randomSequence;
	private int clientCalAtkLostNum;
	private int clientCalDefLostNum;

	public byte getType() {
		return type;
	}

	/**
	 * This getter has no get prefix, unlike the others, so callers use duelResult().
	 */
	public byte duelResult() {
		return duelResult;
	}

	public boolean isPvp() {
		return pvp;
	}

	public int getBackGroundId() {
		return backGroundId;
	}

	public int getAtkId() {
		return atkId;
	}

	public int getDefId() {
		return defId;
	}

	public int getAtkHeadId() {
		return atkHeadId;
	}

	public int getDefHeadId() {
		return defHeadId;
	}

	public String getAtkServerName() {
		return atkServerName;
	}

	public String getDefServerName() {
		return defServerName;
	}

	public int getAtkFail() {
		return atkFail;
	}

	public int getDefFail() {
		return defFail;
	}

	public ArmyData getAttackerArmyData() {
		return attackerArmyData;
	}

	public ArmyData getDefenderArmyData() {
		return defenderArmyData;
	}

	public int getAtkInitSoldierNum() {
		return atkInitSoldierNum;
	}

	public int getDefInitSoldierNum() {
		return defInitSoldierNum;
	}

	public int getAtkMaxSoldierNum() {
		return atkMaxSoldierNum;
	}

	public int getDefMaxSoldierNum() {
		return defMaxSoldierNum;
	}

	public int getAttackerLost() {
		return attackerLost;
	}

	public int getDefenderLost() {
		return defenderLost;
	}

	public int getAtkLostDefVal() {
		return atkLostDefVal;
	}

	public int getDefLostDefVal() {
		return defLostDefVal;
	}

	public int getAtkCount() {
		return atkCount;
	}

	public int getDuelScore() {
		return duelScore;
	}

	public int getAddJunGong() {
		return addJunGong;
	}

	public int getAddWeiWang() {
		return addWeiWang;
	}

	public int getLianShengAddWeiWang() {
		return lianShengAddWeiWang;
	}

	public int getSilver() {
		return silver;
	}

	public int getDestroyBuildingId() {
		return destroyBuildingId;
	}

	public int getDropEquipmentRawId() {
		return dropEquipmentRawId;
	}

	public boolean isNewRecord() {
		return newRecord;
	}

	public int[][] getHuntActivityRewards() {
		return huntActivityRewards;
	}

	public int[] getRandomSequence() {
		return randomSequence;
	}

	public int getClientCalAtkLostNum() {
		return clientCalAtkLostNum;
	}

	public void setClientCalAtkLostNum(int clientCalAtkLostNum) {
		this.clientCalAtkLostNum = clientCalAtkLostNum;
	}

	public int getClientCalDefLostNum() {
		return clientCalDefLostNum;
	}

	public void setClientCalDefLostNum(int clientCalDefLostNum) {
		this.clientCalDefLostNum = clientCalDefLostNum;
	}

	/**
	 * @param index 0为攻方，1为守方
	 */
	public ArmyData getArmyData(int index) {
		// Any index other than 0, such as 1 or 5, returns the defender, so an out-of-range index
		// never fails here.
		return index == 0 ? attackerArmyData : defenderArmyData;
	}

	/**
	 * 清除双方部队的buff回合记录，重播时从头开始
	 */
	public void clearBout() {
		// The attacker is cleared first; if only the defender is null, the attacker has already
		// been cleared when the exception is thrown.
		attackerArmyData.clearBout();
		defenderArmyData.clearBout();
	}
}
