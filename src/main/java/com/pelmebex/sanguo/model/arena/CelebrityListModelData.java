/*
 * Holds one page of the arena hall of fame as parsed by Gson, with the page bounds and the total
 * count kept next to the rows.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 竞技场名人堂的一页("ah")：每期一行名人，startIndex与endIndex为本页范围，size为总数
 */
public class CelebrityListModelData extends ModelDataSimple {

	public static final String CELEBRITIES = "cl";
	public static final String SIZE = "size";
	public static final String START_INDEX = "si";
	public static final String END_INDEX = "ei";

	/**
	 * Starts as an empty 0-by-0 array so the getter returns an empty array rather than null when
	 * the "cl" key is absent; inner rows may differ in length.
	 */
	@SerializedName(CELEBRITIES)
	private Celebrity[][] celebrities = new Celebrity[0][0];
	@SerializedName(SIZE)
	private int size;
	@SerializedName(START_INDEX)
	private int startIndex;
	@SerializedName(END_INDEX)
	private int endIndex;

	public Celebrity[][] getCelebrities() {
		return celebrities;
	}

	public int getSize() {
		return size;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}
}
