/*
 * Holds one skill effect's id, its chance and damage rates as floats, its heal type, and the
 * morale it adds or removes.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 技能效果
 */
public class SkillEffectRaw {
	private int effectId;
	/**
	 * The float rates are returned exactly as stored; this class neither scales them nor limits
	 * them.
	 */
	private float successRate;
	private float damageRate;
	private float normalRate;
	private float leadershipDamageRate;
	private float twiceRate;
	private float criticalRateAdd;
	private float chaosRate;
	private int healType; // 1、2为不同的治疗方式
	/**
	 * moraleAdd and moraleDel are separate ints, so a single effect can carry both a gain and a
	 * loss of morale.
	 */
	private int moraleAdd;
	private int moraleDel;

	public int getEffectId() {
		return effectId;
	}

	public float getSuccessRate() {
		return successRate;
	}

	public float getDamageRate() {
		return damageRate;
	}

	public float getNormalRate() {
		return normalRate;
	}

	public float getLeadershipDamageRate() {
		return leadershipDamageRate;
	}

	public float getTwiceRate() {
		return twiceRate;
	}

	public float getCriticalRateAdd() {
		return criticalRateAdd;
	}

	public float getChaosRate() {
		return chaosRate;
	}

	public int getHealType() {
		return healType;
	}

	public int getMoraleAdd() {
		return moraleAdd;
	}

	public int getMoraleDel() {
		return moraleDel;
	}
}
