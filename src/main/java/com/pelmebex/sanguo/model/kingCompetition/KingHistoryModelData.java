/*
 * Holds one page of the emperor history list. The entries fill historyList, while size and
 * startIndex place that page inside the whole list. For example, size 23 and startIndex 20 with 3
 * entries means the page reaches the end, since 20 + 3 = 23.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 历代皇帝的一页("kh")：startIndex为本页起点，size为总数
 */
public class KingHistoryModelData extends ModelDataSimple {

	public static final String HISTORY_LIST = "hl";
	public static final String SIZE = "size";
	public static final String START_INDEX = "si";

	@SerializedName(HISTORY_LIST)
	private King[] historyList = new King[0];
	@SerializedName(SIZE)
	private int size;
	@SerializedName(START_INDEX)
	private int startIndex;

	public King[] getHistoryList() {
		return historyList;
	}

	public int getSize() {
		return size;
	}

	public int getStartIndex() {
		return startIndex;
	}
}
