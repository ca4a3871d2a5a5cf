/*
 * Defines the byte codes for legion offices, from leader 0 down to plain member 6. It also maps
 * each code to its display name.
 */
package com.pelmebex.sanguo.model.legion;

public class LegionDefine {

	
	// 军团长
	public final static byte OFFICE_JUN_TUAN_ZHANG  = 0;
	// 督军
	public final static byte OFFICE_DU_JUN          = 1;
	// 营长
	public final static byte OFFICE_YING_ZHANG      = 2;
	// 千夫长
	public final static byte OFFICE_QIAN_FU_ZHANG   = 3;
	// 百夫长
	public final static byte OFFICE_BAI_FU_ZHANG   = 4;
	// 伍长
	public final static byte OFFICE_WU_ZHANG   = 5;
	// 成员
	public final static byte OFFICE_TUAN_YUAN   = 6;
	
	public static String getlegionOfficeName(byte office) {
		String[] nameArray = {"军团长", "督军", "营长", "千夫长", "百夫长", "伍长", "团员"};
		// The office code is used directly as the array index, so it must be between 0 and 6, or
		// an ArrayIndexOutOfBoundsException is thrown.
		return nameArray[office];
	}
}
