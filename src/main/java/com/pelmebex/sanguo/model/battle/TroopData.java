/*
 * Holds one troop's deployment and combat stats as decoded by Gson from short keys. These cover
 * grid position, general and suit ids, soldier counts and levels, general attributes, damage and
 * defence values, and refine bonuses. General and suit definitions are looked up lazily by id from
 * their data managers and cached in transient fields, which Gson skips. The four damage indicial
 * and coefficient getters fall back to the general's soldier or skill definition whenever the
 * stored value is negative. The -1 initializers keep that fallback when a key is absent.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.SuitRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SuitRaw;

/**
 * 兵种信息：武将，带兵数量、等级、防御、伤害等
 */
public class TroopData {

	/** 阵型上位置 */
	@SerializedName("fid")
	private byte formationGridId;

	@SerializedName("gid")
	private int generalRawId;

	private transient GeneralRaw generalRaw;

	public final byte getFormationGridId() {
		return formationGridId;
	}

	public final int getGeneralRawId() {
		return generalRawId;
	}

	/**
	 * The cache is filled only by a non-null lookup, so a null result is looked up again on the
	 * next call. getSuitRaw follows the same rule.
	 */
	public final GeneralRaw getGeneralRaw() {
		if (generalRaw == null) {
			generalRaw = GeneralRawDataMgr.getInstance().getData(
					getGeneralRawId());
		}
		return generalRaw;
	}

	@SerializedName("slv")
	private short soldierLevel;

	@SerializedName("scn")
	private int soldierCurNum;

	@SerializedName("smn")
	private int soldierMaxNum;

	@SerializedName("glv")
	private short generalLevel;

	@SerializedName("gcl")
	private short generalCurrentLeadership;

	@SerializedName("gcc")
	private short generalCurrentCourage;

	@SerializedName("gci")
	private short generalCurrentIntelligence;

	@SerializedName("adi")
	private float actDamageIndicial = -1.0f;

	@SerializedName("pdi")
	private float physicalDamageIndicial = -1.0f;

	@SerializedName("sdi")
	private float stratagemDamageIndicial = -1.0f;

	@SerializedName("sdc")
	private float skillDamageCoefficient = -1.0f;

	/**
	 * Stays -1 when the key is absent, and getSuitRaw passes it unchanged to the suit manager.
	 */
	@SerializedName("si")
	private int sultId = -1;

	public int getSkillId() {
		return skillId;
	}

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public int getSultId() {
		return sultId;
	}

	/**
	 * A stored -1 returns the skill definition's coefficient, while 0 or 1.5 is returned as is.
	 */
	public final float getSkillDamageCoefficient() {
		return skillDamageCoefficient < 0f ? getGeneralRaw().getSkillRaw()
				.getDamageCoefficient() : skillDamageCoefficient;
	}

	/**
	 * Negative means use the soldier definition, and the next two getters follow the same rule.
	 */
	public final float getActDamageIndicial() {
		return actDamageIndicial < 0f ? getGeneralRaw().getSoldierRaw()
				.getActDamageIndicial() : actDamageIndicial;
	}

	public final float getPhysicalDamageIndicial() {
		return physicalDamageIndicial < 0f ? getGeneralRaw().getSoldierRaw()
				.getPhysicalDamageIndicial() : physicalDamageIndicial;
	}

	public final float getStratagemDamageIndicial() {
		return stratagemDamageIndicial < 0f ? getGeneralRaw().getSoldierRaw()
				.getStratagemDamageIndicial() : stratagemDamageIndicial;
	}

	/**
	 * Fixed slots: 0 critical, 1 dodge, 2 block, 3 counterattack. A missing array reads as 0 for
	 * every slot, but a present array needs at least four entries.
	 */
	@SerializedName("rar")
	private int[] refineAddRate;

	public final int getRefineAddCriticalRate() {
		return refineAddRate == null ? 0 : refineAddRate[0];
	}

	public final int getRefineAddDodgeRate() {
		return refineAddRate == null ? 0 : refineAddRate[1];
	}

	public final int getRefineAddBlockRate() {
		return refineAddRate == null ? 0 : refineAddRate[2];
	}

	public final int getRefineAddCounterAtkRate() {
		return refineAddRate == null ? 0 : refineAddRate[3];
	}

	public final short getSoldierLevel() {
		return soldierLevel;
	}

	public final int getSoldierCurNum() {
		return soldierCurNum;
	}

	/**
	 * DuelTroop copies this count once in its constructor, so later changes here do not reach an
	 * existing DuelTroop.
	 */
	public void setSoldierCurNum(int soldierCurNum) {
		this.soldierCurNum = soldierCurNum;
	}

	public final int getSoldierMaxNum() {
		return soldierMaxNum;
	}

	public final short getGeneralLevel() {
		return generalLevel;
	}

	public final short getGeneralCurrentLeadership() {
		return generalCurrentLeadership;
	}

	public final short getGeneralCurrentCourage() {
		return generalCurrentCourage;
	}

	public final short getGeneralCurrentIntelligence() {
		return generalCurrentIntelligence;
	}

	@SerializedName("adm")
	private int actionDamage;

	public final int getActionDamage() {
		return actionDamage;
	}

	@SerializedName("sdm")
	private int skillDamage;

	public final int getSkillDamage() {
		return skillDamage;
	}

	@SerializedName("phd")
	private int physicalDefenses;

	public final int getPhysicalDefenses() {
		return physicalDefenses;
	}

	@SerializedName("skd")
	private int skillDefenses;

	public final int getSkillDefenses() {
		return skillDefenses;
	}

	@SerializedName("std")
	private int stratagemDefenses;

	public final int getStratagemDefenses() {
		return stratagemDefenses;
	}

	private transient SuitRaw suitRaw;

	public SuitRaw getSuitRaw() {
		if (suitRaw == null) {
			suitRaw = SuitRawDataMgr.getInstance().getData(getSultId());
		}
		return suitRaw;
	}

	/**
	 * Unlike the other persisted fields it has no SerializedName key, and setSkillId is its only
	 * writer in this class.
	 */
	int skillId;
}
