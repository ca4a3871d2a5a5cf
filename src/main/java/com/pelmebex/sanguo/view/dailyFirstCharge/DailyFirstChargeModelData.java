package com.pelmebex.sanguo.view.dailyFirstCharge;

/**
 * The daily first charge state from reply 16400: today's target and amount charged, today's
 * rewards and gold value, whether the target is reached, and the reward lists still to be taken
 * with their dates (seconds).
 */
public class DailyFirstChargeModelData {
	private int chargeNumber;
	private int todayCharge;
	private int[][] todayReward = new int[0][];
	private int rewardValue;
	private boolean reachStandard;
	private int[][][] rewardList = new int[0][][];
	private long[] rewardListTime = new long[0];

	public int getChargeNumber() {
		return chargeNumber;
	}

	public int getTodayCharge() {
		return todayCharge;
	}

	public int[][] getTodayReward() {
		return todayReward;
	}

	public int getRewardValue() {
		return rewardValue;
	}

	public boolean isReachStandard() {
		return reachStandard;
	}

	public int[][][] getRewardList() {
		return rewardList;
	}

	public long[] getRewardListTime() {
		return rewardListTime;
	}
}
