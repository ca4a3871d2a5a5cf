/*
 * Holds one tradable good as four ints read by Gson, with getters and no logic. Derived values
 * such as price minus cost are not computed here, and a key missing from the payload leaves its
 * field at 0.
 */
package com.pelmebex.sanguo.model.business;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 通商中的一种货物：价格、趋势、成本与库存
 */
public class Goods extends ModelDataSimple {

	public static final String GOODS_PRICE = "goodsPrice";
	public static final String GOODS_TREND = "goodsTrend";
	public static final String GOODS_COST = "goodsCost";
	public static final String GOODS_REPERTORY_NUM = "goodsRepertoryNum";

	@SerializedName(GOODS_PRICE)
	private int goodsPrice;
	@SerializedName(GOODS_TREND)
	private int goodsTrend;
	@SerializedName(GOODS_COST)
	private int goodsCost;
	@SerializedName(GOODS_REPERTORY_NUM)
	private int goodsRepertoryNum;

	public int getGoodsPrice() {
		return goodsPrice;
	}

	public int getGoodsTrend() {
		return goodsTrend;
	}

	public int getGoodsCost() {
		return goodsCost;
	}

	public int getGoodsRepertoryNum() {
		return goodsRepertoryNum;
	}
}
