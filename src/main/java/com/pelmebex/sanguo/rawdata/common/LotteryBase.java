/*
 * Holds one level band's base amount for each wheel reward kind, one int per kind, read through
 * plain getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 转盘奖励基数(按等级段)
 */
public class LotteryBase {
	/**
	 * A zero value here cannot be told apart from a field that was never set, since int fields
	 * default to 0.
	 */
	private int gl;
	private int sl;
	private int ww;
	private int jg;
	private int jl;
	private int bs;
	private int ps;
	private int chip;
	private int chip_x;

	public int getGl() {
		return gl;
	}

	public int getSl() {
		return sl;
	}

	public int getWw() {
		return ww;
	}

	public int getJg() {
		return jg;
	}

	public int getJl() {
		return jl;
	}

	public int getBs() {
		return bs;
	}

	public int getPs() {
		return ps;
	}

	public int getChip() {
		return chip;
	}

	public int getChip_x() {
		return chip_x;
	}
}
