package com.pelmebex.sanguo.rawdata.common;

/**
 * 在线礼包
 */
public class OnlineRewardRaw {
	private int time; // 分钟
	private String type; // 奖励类型：sl 银币、jg 军功、jl 军令、gl 金币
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
