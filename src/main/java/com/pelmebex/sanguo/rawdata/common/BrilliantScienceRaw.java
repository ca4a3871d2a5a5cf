/*
 * Holds one science's name, its maximum level, and per-level arrays of upgrade point costs and
 * effect rates.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 神武堂科技；效果率以万分之一计
 */
public class BrilliantScienceRaw {
	private String name;
	private int maxLevel;
	private int[] upgrade_point_cost_array;
	/**
	 * An entry of 250 means 2.5%, since rates are counted in ten-thousandths.
	 */
	private int[] level_match_effect_rate_array;

	public String getName() {
		return name;
	}

	public int getmaxLevel() {
		return maxLevel;
	}

	public int[] getupgrade_point_cost_array() {
		return upgrade_point_cost_array;
	}

	public int[] getlevel_match_effect_rate_array() {
		return level_match_effect_rate_array;
	}
}
