/*
 * Holds one page of tents for the castle being viewed, with page numbers currentPageId and maxPage
 * and an area rank, all deserialized by Gson. tents defaults to an empty array, so a page sent
 * without tents shows none instead of failing on null. No check here ties currentPageId to
 * maxPage.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点战当前查看的城中一页营帐("cpmd")
 */
public class PageModelData extends ModelDataSimple {

	public static final String CASTLE_ID = "castleId";
	public static final String CURRENT_PAGE_ID = "currentPageId";
	public static final String MAX_PAGE = "maxPage";
	public static final String AREA_RANK = "areaRank";
	public static final String TENTS = "tents";

	@SerializedName(CASTLE_ID)
	private int castleId;
	@SerializedName(CURRENT_PAGE_ID)
	private int currentPageId;
	@SerializedName(MAX_PAGE)
	private int maxPage;
	@SerializedName(AREA_RANK)
	private int areaRank;
	@SerializedName(TENTS)
	private Tent[] tents = new Tent[0];

	public int getCastleId() {
		return castleId;
	}

	public int getCurrentPageId() {
		return currentPageId;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public int getAreaRank() {
		return areaRank;
	}

	public Tent[] getTents() {
		return tents;
	}
}
