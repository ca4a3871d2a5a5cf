/*
 * Holds custom gift bag activity settings parsed by Gson: the shared aet, aot and act times, a
 * name and a link string, level and count limits, a come-back day value, and two reward sets. Each
 * reward set is an int[][][] reward list paired with a boolean[][] function list. The two strings
 * start empty, and every getter returns its field as held.
 */
package com.pelmebex.sanguo.model.usrDefineGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 自定义礼包活动配置("ud")
 */
public class UserDefineGiftBagModelData extends ModelDataSimple {

	public static final String ACTIVITY_EDIT_TIME = "aet";
	public static final String ACTIVITY_OPEN_TIME = "aot";
	public static final String ACTIVITY_CLOSE_TIME = "act";
	public static final String ACTIVITY_NAME = "activityName";
	public static final String ACTIVITY_LINK_ADDRESS = "ada";
	public static final String REWARD_LIMIT_LEVEL = "rewardLimitLevel";
	public static final String GET_REWARD_NUMBER_MAX = "getRewardNumberMax";
	public static final String COME_BACK_LEAVE_DAY_CHECK = "comeBackLeaveDayCheck";
	public static final String ACTIVITY_REWARD_LIST = "activityRewardList";
	public static final String ACTIVITY_REWARD_FUNC_LIST = "activityRewardFuncList";
	public static final String COMEBACKREWARD = "comebackreward";
	public static final String COMEBACKREWARDFUNCLIST = "comebackrewardfunclist";

	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activityEditTime;
	@SerializedName(ACTIVITY_OPEN_TIME)
	private long activityOpenTime;
	@SerializedName(ACTIVITY_CLOSE_TIME)
	private long activityCloseTime;
	@SerializedName(ACTIVITY_NAME)
	private String activityName = "";
	/**
	 * Read from key ada, the same key RechargeActivityModelData uses for its
	 * activityDeclaretionAdd text, so the two models read one key into differently named fields.
	 */
	@SerializedName(ACTIVITY_LINK_ADDRESS)
	private String activityLinkAddress = "";
	@SerializedName(REWARD_LIMIT_LEVEL)
	private int rewardLimitLevel;
	/**
	 * rewardLimitLevel and getRewardNumberMax are plain ints, and nothing in this class applies
	 * them.
	 */
	@SerializedName(GET_REWARD_NUMBER_MAX)
	private int getRewardNumberMax;
	@SerializedName(COME_BACK_LEAVE_DAY_CHECK)
	private int comeBackLeaveDayCheck;
	/**
	 * The reward list is one level deeper than activityRewardFuncList. The class does not check
	 * that their outer lengths line up.
	 */
	@SerializedName(ACTIVITY_REWARD_LIST)
	private int[][][] activityRewardList;
	@SerializedName(ACTIVITY_REWARD_FUNC_LIST)
	private boolean[][] activityRewardFuncList;
	/**
	 * The come-back pair mirrors the activity pair above: comebackreward is int[][][] and
	 * comebackrewardfunclist is boolean[][], with no shape check between them.
	 */
	@SerializedName(COMEBACKREWARD)
	private int[][][] comebackreward;
	@SerializedName(COMEBACKREWARDFUNCLIST)
	private boolean[][] comebackrewardfunclist;

	public long getActivityEditTime() {
		return activityEditTime;
	}

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityLinkAddress() {
		return activityLinkAddress;
	}

	public int getRewardLimitLevel() {
		return rewardLimitLevel;
	}

	public int getGetRewardNumberMax() {
		return getRewardNumberMax;
	}

	public int getComeBackLeaveDayCheck() {
		return comeBackLeaveDayCheck;
	}

	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}

	public boolean[][] getActivityRewardFuncList() {
		return activityRewardFuncList;
	}

	public int[][][] getComebackreward() {
		return comebackreward;
	}

	public boolean[][] getComebackrewardfunclist() {
		return comebackrewardfunclist;
	}
}
