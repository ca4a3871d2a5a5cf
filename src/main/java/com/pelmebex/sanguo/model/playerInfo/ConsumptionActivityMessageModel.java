/*
 * Describes one spend-reward activity as parsed from JSON: a version stamp, a start and end time,
 * and several per-gift-bag arrays for names, prices, picture ids, contents and claim limits. Every
 * array starts empty, so its getter returns a zero-length array rather than null when the key is
 * absent. Nothing here ties the arrays together, so code that walks them by a shared index should
 * check each length first.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 消费有礼活动信息("xf")：各礼包的名称、价格、图片、内容与可领次数
 */
public class ConsumptionActivityMessageModel extends ModelDataSimple {

	public static final String VERSION_STAMP = "versionStamp";
	public static final String ACTIVITY_START_TIME = "activityStartTime";
	public static final String ACTIVITY_END_TIME = "activityEndTime";
	public static final String GIFT_BAG_NAMES = "giftBagNames";
	public static final String GIFT_BAG_PRICES = "giftBagPrices";
	public static final String GIFT_PICTURE_IDS = "giftPictureIds";
	public static final String GIFT_BAG_CONTENTS = "giftBagContents";
	public static final String GIFT_BAG_CAN_GET_TIMES = "giftBagCanGetTimes";

	@SerializedName(VERSION_STAMP)
	private long versionStamp;
	@SerializedName(ACTIVITY_START_TIME)
	private long activityStartTime;
	@SerializedName(ACTIVITY_END_TIME)
	private long activityEndTime;
	@SerializedName(GIFT_BAG_NAMES)
	private String[] giftBagNames = new String[0];
	@SerializedName(GIFT_BAG_PRICES)
	private int[] giftBagPrices = new int[0];
	@SerializedName(GIFT_PICTURE_IDS)
	private int[] giftPictureIds = new int[0];
	/**
	 * Has three nested levels. new int[0][0][0] is just an empty outer array, and Gson replaces
	 * the whole structure when the key is present.
	 */
	@SerializedName(GIFT_BAG_CONTENTS)
	private int[][][] giftBagContents = new int[0][0][0];
	@SerializedName(GIFT_BAG_CAN_GET_TIMES)
	private int[] giftBagCanGetTimes = new int[0];

	public long getVersionStamp() {
		return versionStamp;
	}

	public long getActivityStartTime() {
		return activityStartTime;
	}

	public long getActivityEndTime() {
		return activityEndTime;
	}

	public String[] getGiftBagNames() {
		return giftBagNames;
	}

	public int[] getGiftBagPrices() {
		return giftBagPrices;
	}

	public int[] getGiftPictureIds() {
		return giftPictureIds;
	}

	public int[][][] getGiftBagContents() {
		return giftBagContents;
	}

	public int[] getGiftBagCanGetTimes() {
		return giftBagCanGetTimes;
	}
}
