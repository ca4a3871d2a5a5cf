/*
 * Holds an array of GemRefineItem entries under key "sc" and four separate int values, all read
 * from JSON under short keys. The array defaults to empty, and each int defaults to 0.
 */
package com.pelmebex.sanguo.model.gem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 魂石精炼数据("grmd")
 */
public class GemRefineModelData extends ModelDataSimple {

	public static final String SC = "sc";
	public static final String GT = "gt";
	public static final String ST = "st";
	public static final String ZSUN = "zsun";
	public static final String ZLUN = "zlun";

	@SerializedName(SC)
	private GemRefineItem[] sc = new GemRefineItem[0];
	@SerializedName(GT)
	private int gt;
	@SerializedName(ST)
	private int st;
	@SerializedName(ZSUN)
	private int zsun;
	@SerializedName(ZLUN)
	private int zlun;

	public GemRefineItem[] getSc() {
		return sc;
	}

	public int getGt() {
		return gt;
	}

	public int getSt() {
		return st;
	}

	public int getzsun() {
		return zsun;
	}

	public int getzlun() {
		return zlun;
	}
}
