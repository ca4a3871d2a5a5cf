/*
 * Holds one talent effect: a skill id, a set of float rate additions, two int morale additions,
 * and three boolean switches that change how hits resolve.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 天赋效果
 */
public class SuitEffectRaw {
	private int skillId;
	/**
	 * The rate additions are floats returned as stored, with no bounds applied.
	 */
	private float dodgeRateAdd;
	private float blockRateAdd;
	private float criticalRateAdd;
	private float successRateAdd;
	private float twiceRateAdd;
	private float troopsNumRateAdd;
	private float damageStealRate;
	private float beHitToGuard;
	/**
	 * moraleAdd and eachGetMoraleAdd are ints, unlike the float rates above.
	 */
	private int moraleAdd;
	private int eachGetMoraleAdd;
	/**
	 * The three booleans read false unless they are set, since false is Java's default for boolean
	 * fields.
	 */
	private boolean targetCantDodge;
	private boolean targetCanCritical;
	private boolean ignoreChaos;

	public int getSkillId() {
		return skillId;
	}

	public float getDodgeRateAdd() {
		return dodgeRateAdd;
	}

	public float getBlockRateAdd() {
		return blockRateAdd;
	}

	public float getCriticalRateAdd() {
		return criticalRateAdd;
	}

	public float getSuccessRateAdd() {
		return successRateAdd;
	}

	public float getTwiceRateAdd() {
		return twiceRateAdd;
	}

	public float getTroopsNumRateAdd() {
		return troopsNumRateAdd;
	}

	public float getDamageStealRate() {
		return damageStealRate;
	}

	public float getBeHitToGuard() {
		return beHitToGuard;
	}

	public int getMoraleAdd() {
		return moraleAdd;
	}

	public int getEachGetMoraleAdd() {
		return eachGetMoraleAdd;
	}

	public boolean getTargetCantDodge() {
		return targetCantDodge;
	}

	public boolean getTargetCanCritical() {
		return targetCanCritical;
	}

	public boolean getIgnoreChaos() {
		return ignoreChaos;
	}
}
