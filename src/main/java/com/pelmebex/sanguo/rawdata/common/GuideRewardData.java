/*
 * Holds one guide reward's type and its argument array as public fields.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 引导奖励中的一项：奖励类型与参数(装备为编号列表，其他为数量)
 */
public class GuideRewardData {
	public int rewardType;
	public int[] arg;
}
