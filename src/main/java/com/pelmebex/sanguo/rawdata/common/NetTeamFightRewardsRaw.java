/*
 * Holds the score needed for one cross-server team reward and the reward's type pair.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 跨服组队积分目标奖励
 */
public class NetTeamFightRewardsRaw {
	private int needScore;
	private int[] rewardType; // {类型, 编号或数量}

	public int getNeedScore() {
		return needScore;
	}

	public int[] getRewardType() {
		return rewardType;
	}
}
