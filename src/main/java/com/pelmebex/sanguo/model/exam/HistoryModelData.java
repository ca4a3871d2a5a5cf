/*
 * One page of exam history from JSON under short keys: the entries, the total count, and this
 * page's start and end indices.
 */
package com.pelmebex.sanguo.model.exam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 科举历届排名的一页("hmd")：startIndex与endIndex为本页范围，historyMax为总数
 */
public class HistoryModelData extends ModelDataSimple {

	public static final String HISTORY = "hl";
	public static final String HISTORY_MAX = "hm";
	public static final String START_INDEX = "si";
	public static final String END_INDEX = "ei";

	/**
	 * This defaults to an empty array, so an empty or missing page iterates zero times. The
	 * indices are stored as sent, and nothing here checks them against the array length.
	 */
	@SerializedName(HISTORY)
	private History[] history = new History[0];
	@SerializedName(HISTORY_MAX)
	private int historyMax;
	@SerializedName(START_INDEX)
	private int startIndex;
	@SerializedName(END_INDEX)
	private int endIndex;

	public History[] getHistory() {
		return history;
	}

	public int getHistoryMax() {
		return historyMax;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}
}
