/*
 * Holds one talent's suitId, name, icon id and description text, all read through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 天赋描述
 */
public class SuitDescriptRaw {
	private int suitId;
	private String suitName;
	private int suitIcon;
	private String suitDescription;

	public int getSuitId() {
		return suitId;
	}

	public String getSuitName() {
		return suitName;
	}

	public int getSuitIcon() {
		return suitIcon;
	}

	public String getSuitDescription() {
		return suitDescription;
	}
}
