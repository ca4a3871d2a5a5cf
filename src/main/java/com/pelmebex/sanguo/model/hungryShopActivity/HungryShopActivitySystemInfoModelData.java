/*
 * Keeps one int array of server-wide sold counts. It starts empty, so a fresh instance reports
 * length 0 rather than null.
 */
package com.pelmebex.sanguo.model.hungryShopActivity;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 神秘商人活动中全服各商品已售数量
 */
public class HungryShopActivitySystemInfoModelData extends ModelDataSimple {

	public static final String CUR_ITEM_SELL_NUM = "curItemSellNum";

	@SerializedName(CUR_ITEM_SELL_NUM)
	private int[] curItemSellNum = new int[0];

	public int[] getCurItemSellNum() {
		return curItemSellNum;
	}
}
