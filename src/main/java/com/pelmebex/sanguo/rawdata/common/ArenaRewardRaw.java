/*
 * Holds the silver, gold and weiwang amounts that one arena ranking reward grants.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 竞技场排名奖励
 */
public class ArenaRewardRaw {
	private int sil;
	private int gold;
	private int weiwang;

	public int getSil() {
		return sil;
	}

	public int getGold() {
		return gold;
	}

	public int getWeiwang() {
		return weiwang;
	}
}
