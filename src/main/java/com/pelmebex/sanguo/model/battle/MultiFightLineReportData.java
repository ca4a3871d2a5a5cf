/*
 * Links one fight line, by byte index, to the id of its duel report; both are public fields that
 * Gson fills.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

/**
 * 多人战中一条战线上的一场单挑战报索引
 */
public class MultiFightLineReportData {

	public static final String LINE_INDEX = "li";
	public static final String REPORT_ID = "rid";

	@SerializedName(LINE_INDEX)
	public byte lineIndex;
	@SerializedName(REPORT_ID)
	public String reportId;
}
