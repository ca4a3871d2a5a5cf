/*
 * Describes one slice of the apply list: the entries, the full list size, and the slice's start
 * and end indexes, each mapped to a short Gson key.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class ApplyListModelData extends ModelDataSimple {
	
	public static final String APPLY_LIST = "al";
	/**
	 * Starts as an empty array rather than null, so a new instance can be looped over before any
	 * data is set.
	 */
	@SerializedName(APPLY_LIST)
	private ApplyItem[] applyItems = new ApplyItem[0];
	
	public static final String APPLY_LIST_SIZE = "lsi";
	@SerializedName(APPLY_LIST_SIZE)
	private int applyListSize;
	
	public static final String START_INDEX = "si";
	@SerializedName(START_INDEX)
	private int startIndex;
	
	public static final String END_INDEX = "ei";
	@SerializedName(END_INDEX)
	private int endIndex;
	
	public ApplyItem[] getApplyItems() {
		return applyItems;
	}
	public void setApplyItems(ApplyItem[] applyItems) {
		this.applyItems = applyItems;
	}
	public int getApplyListSize() {
		return applyListSize;
	}
	public void setApplyListSize(int applyListSize) {
		this.applyListSize = applyListSize;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}


	
	
}
