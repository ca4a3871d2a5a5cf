package com.pelmebex.sanguo.rawdata.common;

/**
 * 在线礼包
 */
public class OnlineRewardRaw {
	private int time; // 秒
	private String type; // 奖励类型，逗号分隔
	private int[] number;

	public int getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int[] getNumber() {
		return number;
	}
}
