/*
 * Achievement definition read from JSON: its text, the required amount, display and broadcast
 * flags, a score and reward rows.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 成就
 */
public class AchievementRaw {
	private String name;
	private String description;
	private int require;
	private boolean bar; // 是否显示进度
	private boolean broadcast;
	private int score;
	/**
	 * A jagged 2D array in which each row begins with a reward type code.
	 */
	private int[][] rewardType; // 每行 {类型, ...}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getRequire() {
		return require;
	}

	public boolean isBar() {
		return bar;
	}

	public boolean isBroadcast() {
		return broadcast;
	}

	public int getScore() {
		return score;
	}

	public int[][] getRewardType() {
		return rewardType;
	}
}
