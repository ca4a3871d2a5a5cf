/*
 * Wraps the friend-request array read from JSON. It defaults to an empty array, so a missing key
 * gives zero requests rather than null.
 */
package com.pelmebex.sanguo.model.friends;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 好友申请列表
 */
public class ApplyListData extends ModelDataSimple {

	public static final String SIMPLE_APPLY_INFOS = "simpleApplyInfos";

	@SerializedName(SIMPLE_APPLY_INFOS)
	private SimpleApplyInfo[] simpleApplyInfos = new SimpleApplyInfo[0];

	public SimpleApplyInfo[] getSimpleApplyInfos() {
		return simpleApplyInfos;
	}
}
