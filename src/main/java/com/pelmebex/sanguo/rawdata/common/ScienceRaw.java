/*
 * Holds one city science's name, description, opening level, a level multiplicand and a base
 * military merit cost for upgrades.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 城池科技
 */
public class ScienceRaw {
	private String name;
	private String description;
	private int comeOutLevel; // 开放等级
	/**
	 * Only the multiplicand is stored here; how it combines with a level is left to the code that
	 * reads it.
	 */
	private int requireLevelMultiplicand;
	private int upgradeCostJunGongBase;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getComeOutLevel() {
		return comeOutLevel;
	}

	public int getRequireLevelMultiplicand() {
		return requireLevelMultiplicand;
	}

	public int getUpgradeCostJunGongBase() {
		return upgradeCostJunGongBase;
	}
}
