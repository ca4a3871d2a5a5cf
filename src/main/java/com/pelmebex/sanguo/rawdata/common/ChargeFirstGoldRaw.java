/*
 * Holds the first-charge reward rows for each tier as a three-level array.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 首充额外奖励：每档若干行 {类型, 编号或数量}
 */
public class ChargeFirstGoldRaw {
	private int[][][] reward_list;

	public int[][][] getReward_list() {
		return reward_list;
	}
}
