/*
 * Holds the shop activity's configuration: five time values and six per-goods arrays, all exposed
 * through plain getters with no logic. The first three keys are short strings while the rest spell
 * out their names, so each field's JSON key must be read from its constant, not inferred from the
 * field name. Getters return the stored arrays themselves, not copies, so a caller writing into
 * one changes this model's data.
 */
package com.pelmebex.sanguo.model.hungryShopActivity;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 神秘商人活动配置：各商品的名称、价格、限量与奖励
 */
public class HungryShopActivityModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_DAY_OPEN_TIME = "activityDayOpenTime";
	public static final String ACTIVITY_DAY_CLOSE_TIME = "activityDayCloseTime";
	public static final String GIFT_NAMES = "giftNames";
	public static final String ACTIVITY_PRICE_LIST = "activityPriceList";
	public static final String ACTIVITY_PRICE_TYPE_LIST = "activityPriceTypeList";
	public static final String ALLOW_NUMBER = "allowNumber";
	public static final String PLAYER_ALLOW_BUY_NUMBER = "playerAllowBuyNumber";
	public static final String ACTIVITY_REWARD_LIST = "activityRewardList";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private long activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	@SerializedName(ACTIVITY_DAY_OPEN_TIME)
	private int activityDayOpenTime;
	@SerializedName(ACTIVITY_DAY_CLOSE_TIME)
	private int activityDayCloseTime;
	/**
	 * Each array starts empty rather than null, so a new instance can be looped over without a
	 * null check. Nothing in the class keeps the six arrays the same length, so code that reads
	 * several of them with one goods index must bound it by each array's own length.
	 */
	@SerializedName(GIFT_NAMES)
	private String[] giftNames = new String[0];
	@SerializedName(ACTIVITY_PRICE_LIST)
	private int[] activityPriceList = new int[0];
	@SerializedName(ACTIVITY_PRICE_TYPE_LIST)
	private int[] activityPriceTypeList = new int[0];
	@SerializedName(ALLOW_NUMBER)
	private int[] allowNumber = new int[0];
	@SerializedName(PLAYER_ALLOW_BUY_NUMBER)
	private int[] playerAllowBuyNumber = new int[0];
	/**
	 * Three levels of nesting. The empty default has no outer entries, so any lookup must check
	 * the outer length first.
	 */
	@SerializedName(ACTIVITY_REWARD_LIST)
	private int[][][] activityRewardList = new int[0][0][0];

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public int getActivityDayOpenTime() {
		return activityDayOpenTime;
	}

	public int getActivityDayCloseTime() {
		return activityDayCloseTime;
	}

	public String[] getGiftNames() {
		return giftNames;
	}

	public int[] getActivityPriceList() {
		return activityPriceList;
	}

	public int[] getActivityPriceTypeList() {
		return activityPriceTypeList;
	}

	public int[] getAllowNumber() {
		return allowNumber;
	}

	public int[] getPlayerAllowBuyNumber() {
		return playerAllowBuyNumber;
	}

	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}
}
