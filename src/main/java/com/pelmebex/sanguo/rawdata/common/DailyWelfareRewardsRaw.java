/*
 * Holds the login-day counts and, for each day, its reward rows as a three-level array.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 登陆礼包：登陆天数与每天的奖励行 {类型, 编号或数量, ...}
 */
public class DailyWelfareRewardsRaw {
	private int[] loginNumber;
	private int[][][] rewards;

	public int[] getLoginNumber() {
		return loginNumber;
	}

	public int[][][] getRewards() {
		return rewards;
	}
}
