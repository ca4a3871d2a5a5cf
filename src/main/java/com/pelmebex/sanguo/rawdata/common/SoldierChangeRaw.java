/*
 * Holds the attack value and the wldefend, zfdefend and cldefend values of one soldier change.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 兵种转换属性
 */
public class SoldierChangeRaw {
	private int attack;
	private int wldefend;
	private int zfdefend;
	private int cldefend;

	public int getAttack() {
		return attack;
	}

	public int getWldefend() {
		return wldefend;
	}

	public int getZfdefend() {
		return zfdefend;
	}

	public int getCldefend() {
		return cldefend;
	}
}
