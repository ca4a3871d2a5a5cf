/*
 * One visible world-map city. The stored fields carry the city's current state as read by Gson,
 * and getCityRaw looks up the static configuration for the same rawId in the CityRwaDataMgr
 * singleton.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;

/**
 * 世界地图上一座可见的城，按rawId索引
 */
public class City extends ModelDataSimple {

	public static final String RAW_ID = "rawId";
	public static final String OPERABLE = "operable";
	public static final String PROSPERITY_VALUE = "prosperityValue";
	public static final String COMMODITY_PRICE_RATE = "commodityPriceRate";

	@SerializedName(RAW_ID)
	private int rawId;
	@SerializedName(OPERABLE)
	private int operable;
	@SerializedName(PROSPERITY_VALUE)
	private int prosperityValue;
	@SerializedName(COMMODITY_PRICE_RATE)
	private float commodityPriceRate;

	public int getRawId() {
		return rawId;
	}

	public int getOperable() {
		return operable;
	}

	public int getProsperityValue() {
		return prosperityValue;
	}

	public float getCommodityPriceRate() {
		return commodityPriceRate;
	}

	/**
	 * Nothing is cached here: each call repeats the lookup, and an unknown rawId yields whatever
	 * CityRwaDataMgr.getData returns for it.
	 */
	public CityRaw getCityRaw() {
		return CityRwaDataMgr.getInstance().getData(rawId);
	}
}
