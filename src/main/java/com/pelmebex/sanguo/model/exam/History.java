/*
 * One past exam record from JSON: a numeric entry identifier and parallel-named arrays of
 * nicknames and kingdom ids. Both arrays default to empty.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举历届前三名：第num届(时间)各名次的昵称与国家
 */
public class History extends ModelDataSimple {

	public static final String NUM = "num";
	public static final String NICK_NAMES = "nickNames";
	public static final String KINDOM_IDS = "kindomIds";

	@SerializedName(NUM)
	private long num;
	@SerializedName(NICK_NAMES)
	private String[] nickNames = new String[0];
	/**
	 * The kingdom ids are stored as bytes, so each value is limited to -128..127.
	 */
	@SerializedName(KINDOM_IDS)
	private byte[] kindomIds = new byte[0];

	public long getNum() {
		return num;
	}

	public String[] getNickNames() {
		return nickNames;
	}

	public byte[] getKindomIds() {
		return kindomIds;
	}
}
