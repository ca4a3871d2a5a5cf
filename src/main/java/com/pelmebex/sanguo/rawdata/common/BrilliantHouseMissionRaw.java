/*
 * Holds one mission order's texts, level, required count, reward points, logic type and resource
 * code.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 白虎堂诏令
 */
public class BrilliantHouseMissionRaw {
	private String title;
	private String descript;
	private int level;
	private int require_number;
	private int reward_point;
	private int logic_type;
	/**
	 * For example, type 3 at level 5 is stored as 305; dividing by 100 gives the type, and the
	 * remainder gives the level.
	 */
	private int resorce_type; // 类型*100+等级

	public String getTitle() {
		return title;
	}

	public String getDescript() {
		return descript;
	}

	public int getLevel() {
		return level;
	}

	public int getRequire_number() {
		return require_number;
	}

	public int getReward_point() {
		return reward_point;
	}

	public int getLogic_type() {
		return logic_type;
	}

	public int getResorce_type() {
		return resorce_type;
	}
}
