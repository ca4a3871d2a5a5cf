/*
 * Holds one soldier type's data: its name and description; its type and class byte codes; its
 * animation and formation ids; its action effect type, animation and range; its damage increase
 * and reduce types; and a set of float rates and damage factors.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 兵种
 */
public class SoldierRaw {
	private String name;
	private String description;
	private byte soldierType;
	private byte soldierClass;
	private int soldierAnimId;
	private int soldierFormatType;
	private byte actionEffectType;
	private int actionEffectAnimId;
	private int actionEffectRangeType;
	/**
	 * damageIncreaseType and damageReduceType are separate byte codes, and each is stored and read
	 * on its own.
	 */
	private byte damageIncreaseType;
	private byte damageReduceType;
	/**
	 * The dodge, block, critical and counterattack rates are floats returned as stored. Nothing
	 * here keeps them between 0 and 1.
	 */
	private float dodgeRate;
	private float blockRate;
	private float criticalRate;
	private float counterattackRate;
	/**
	 * These three indicial values are float factors kept for each soldier type: one for acting
	 * damage, one for physical damage and one for stratagem damage.
	 */
	private float actDamageIndicial;
	private float physicalDamageIndicial;
	private float stratagemDamageIndicial;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public byte getSoldierType() {
		return soldierType;
	}

	public byte getSoldierClass() {
		return soldierClass;
	}

	public int getSoldierAnimId() {
		return soldierAnimId;
	}

	public int getSoldierFormatType() {
		return soldierFormatType;
	}

	public byte getActionEffectType() {
		return actionEffectType;
	}

	public int getActionEffectAnimId() {
		return actionEffectAnimId;
	}

	public int getActionEffectRangeType() {
		return actionEffectRangeType;
	}

	public byte getDamageIncreaseType() {
		return damageIncreaseType;
	}

	public byte getDamageReduceType() {
		return damageReduceType;
	}

	public float getDodgeRate() {
		return dodgeRate;
	}

	public float getBlockRate() {
		return blockRate;
	}

	public float getCriticalRate() {
		return criticalRate;
	}

	public float getCounterattackRate() {
		return counterattackRate;
	}

	public float getActDamageIndicial() {
		return actDamageIndicial;
	}

	public float getPhysicalDamageIndicial() {
		return physicalDamageIndicial;
	}

	public float getStratagemDamageIndicial() {
		return stratagemDamageIndicial;
	}
}
