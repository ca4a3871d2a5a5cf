/*
 * Holds a general's id, its country and the reputation needed to recruit it.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 声望可招募武将
 */
public class ReputationGenItemRaw {
	private int genId;
	private int country;
	private int needReputation;

	public int getGenId() {
		return genId;
	}

	public int getCountry() {
		return country;
	}

	public int getNeedReputation() {
		return needReputation;
	}
}
