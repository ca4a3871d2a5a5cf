/*
 * Holds one charge gift pack's amounts and its eq, gen, zh and sg lists. VipGiftBagView shows gl,
 * sl, jg and ww as gold, silver, military merit and prestige, and skips any that are zero.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 充值礼包
 */
public class ChargeGiftRaw {
	private int gl;
	private int sl;
	private int jg;
	private int ww;
	private int[][] eq; // {装备编号, 数量}
	private int[] gen;
	private int[] zh; // 战魂等级
	private int[][] sg; // {秀女编号, 等级}

	public int getGl() {
		return gl;
	}

	public int getSl() {
		return sl;
	}

	public int getJg() {
		return jg;
	}

	public int getWw() {
		return ww;
	}

	public int[][] getEq() {
		return eq;
	}

	public int[] getGen() {
		return gen;
	}

	public int[] getZh() {
		return zh;
	}

	public int[][] getSg() {
		return sg;
	}
}
