/*
 * Holds one coin shop item's id, reward pair, unit price and exchangeTimes value, all read through
 * getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 天下币商店物品
 */
public class NetTeamFightShopRaw {
	private int id;
	private int[] rewardType; // {类型, 编号或数量}
	private int exploitNumber; // 单价
	private int exchangeTimes;

	public int getId() {
		return id;
	}

	public int[] getRewardType() {
		return rewardType;
	}

	public int getExploitNumber() {
		return exploitNumber;
	}

	public int getExchangeTimes() {
		return exchangeTimes;
	}
}
