/*
 * Holds the daily welfare state from JSON: a login count, two reward flags, and three-level arrays
 * that record which new-player and cycle rewards have been claimed. Missing keys leave zero, false
 * or an empty outer array.
 */
package com.pelmebex.sanguo.model.dailyWelfare;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 每日福利("dwmd")：累计登录天数、新手与循环奖励的领取情况
 */
public class DailyWelfareModelData extends ModelDataSimple {

	public static final String LOGIN_RECORD_NUM = "loginRecordNum";
	public static final String NEW_PLAYER_REWARD = "newPlayerReward";
	public static final String IS_IF_OLD_GIFT_GOT = "isIfOldGiftGot";
	public static final String GOT_NEW_PLAYER_REWARD_LIST = "gotNewPlayerRewardList";
	public static final String GOT_CYCLE_REWARD_LIST = "gotCycleRewardList";

	@SerializedName(LOGIN_RECORD_NUM)
	private int loginRecordNum;
	@SerializedName(NEW_PLAYER_REWARD)
	private boolean newPlayerReward;
	@SerializedName(IS_IF_OLD_GIFT_GOT)
	private boolean isIfOldGiftGot;
	/**
	 * The initializer creates an outer array of length 0. Looping over the first dimension
	 * therefore does nothing when the key is absent, and no null check is needed.
	 */
	@SerializedName(GOT_NEW_PLAYER_REWARD_LIST)
	private int[][][] gotNewPlayerRewardList = new int[0][0][0];
	@SerializedName(GOT_CYCLE_REWARD_LIST)
	private int[][][] gotCycleRewardList = new int[0][0][0];

	public int getLoginRecordNum() {
		return loginRecordNum;
	}

	public boolean isNewPlayerReward() {
		return newPlayerReward;
	}

	/**
	 * This getter returns the field as stored. Its name must be used exactly as written.
	 */
	public boolean getIsIfOldGiftGot() {
		return isIfOldGiftGot;
	}

	public int[][][] getGotNewPlayerRewardList() {
		return gotNewPlayerRewardList;
	}

	public int[][][] getGotCycleRewardList() {
		return gotCycleRewardList;
	}
}
