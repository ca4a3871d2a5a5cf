/*
 * Groups three sub-models under short keys (tax, food market and conscription), so one object
 * carries all three subsystems.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 主城子系统数据("ms")：税收、粮食市场与征兵
 */
public class McSubSystemModelData extends ModelDataSimple {

	public static final String TAX_DATA = "tx";
	public static final String FOOD_MARKET_DATA = "fm";
	public static final String CONSCRIPTION_DATA = "co";

	/**
	 * Each field starts as its own new instance, so the getters return non-null objects even
	 * before any data arrives.
	 */
	@SerializedName(TAX_DATA)
	private Tax taxData = new Tax();
	@SerializedName(FOOD_MARKET_DATA)
	private FoodMarket foodMarketData = new FoodMarket();
	@SerializedName(CONSCRIPTION_DATA)
	private Conscription conscriptionData = new Conscription();

	public Tax getTaxData() {
		return taxData;
	}

	public FoodMarket getFoodMarketData() {
		return foodMarketData;
	}

	public Conscription getConscriptionData() {
		return conscriptionData;
	}
}
