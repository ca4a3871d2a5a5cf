/*
 * Holds one talent's id and old skill id, the soldier types and effect types it covers, two
 * animation ids and its effect values.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 天赋
 */
public class SuitRaw {
	private int suitId;
	private int oldSkillId;
	private int[] soldierType; // 生效兵种，空为全部
	private int[] effectType; // 生效技能效果，空为全部
	private int suitBeginAnimId;
	private int suitBeHitAnimId;
	/**
	 * This is a single nested SuitEffectRaw; it stays null unless something assigns it.
	 */
	private SuitEffectRaw suitEffectRaw;

	public int getSuitId() {
		return suitId;
	}

	public int getOldSkillId() {
		return oldSkillId;
	}

	public int[] getSoldierType() {
		return soldierType;
	}

	public int[] getEffectType() {
		return effectType;
	}

	public int getSuitBeginAnimId() {
		return suitBeginAnimId;
	}

	public int getSuitBeHitAnimId() {
		return suitBeHitAnimId;
	}

	public SuitEffectRaw getSuitEffectRaw() {
		return suitEffectRaw;
	}
}
