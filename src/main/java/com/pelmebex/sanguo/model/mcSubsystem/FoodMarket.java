/*
 * Holds the food market state: a float current price, a boolean trend flag, today's trading volume
 * with its maximum, and a save count.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 粮食市场：当前粮价、涨跌趋势与今日交易量
 */
public class FoodMarket extends ModelDataSimple {

	public static final String CURRENT_PRICE = "currentPrice";
	public static final String PRICE_TREND = "priceTrend";
	public static final String TRADING_VOLUME = "tradingVolume";
	public static final String TRADING_VOLUME_MAX = "tradingVolumeMax";
	/**
	 * This key uses an underscore, unlike the other camelCase keys, and must stay in that form to
	 * match the incoming data.
	 */
	public static final String SAVE_COUNT = "save_count";

	@SerializedName(CURRENT_PRICE)
	private float currentPrice;
	@SerializedName(PRICE_TREND)
	private boolean priceTrend;
	/**
	 * The volume and its maximum are stored side by side but never compared here; any check that a
	 * trade stays under the cap belongs to callers.
	 */
	@SerializedName(TRADING_VOLUME)
	private int tradingVolume;
	@SerializedName(TRADING_VOLUME_MAX)
	private int tradingVolumeMax;
	@SerializedName(SAVE_COUNT)
	private int save_count;

	public float getCurrentPrice() {
		return currentPrice;
	}

	public boolean isPriceTrend() {
		return priceTrend;
	}

	public int getTradingVolume() {
		return tradingVolume;
	}

	public int getTradingVolumeMax() {
		return tradingVolumeMax;
	}

	public int getSave_count() {
		return save_count;
	}
}
