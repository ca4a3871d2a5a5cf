/*
 * Holds a member's legion office as a byte, so its value must fit in -128 to 127.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团中的一名成员
 */
public class MemberInfo extends ModelDataSimple {

	public static final String LEGION_OFFICE = "legionOffice";

	@SerializedName(LEGION_OFFICE)
	private byte legionOffice;

	public byte getLegionOffice() {
		return legionOffice;
	}
}
