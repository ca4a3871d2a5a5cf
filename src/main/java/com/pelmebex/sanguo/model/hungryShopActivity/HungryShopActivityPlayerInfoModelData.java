/*
 * Stores the player's own purchase record as an int count array and a long time array, both
 * starting empty. Nothing here ties their lengths to each other or to the activity's goods arrays.
 */
package com.pelmebex.sanguo.model.hungryShopActivity;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 神秘商人活动中玩家自己的购买记录
 */
public class HungryShopActivityPlayerInfoModelData extends ModelDataSimple {

	public static final String BUY_NUMBER_LIST = "buyNumberList";
	public static final String LAST_BUY_TIME_LIST = "lastBuyTimeList";

	@SerializedName(BUY_NUMBER_LIST)
	private int[] buyNumberList = new int[0];
	@SerializedName(LAST_BUY_TIME_LIST)
	private long[] lastBuyTimeList = new long[0];

	public int[] getBuyNumberList() {
		return buyNumberList;
	}

	public long[] getLastBuyTimeList() {
		return lastBuyTimeList;
	}
}
