/*
 * Holds the exchange setup for the gift-bag event, read by Gson into per-reward arrays. These are
 * names, descriptions, picture ids, limits, and two three-level int arrays for reward info and
 * recipes. Each array starts empty, so missing keys give length 0. The arrays are not tied
 * together here, so their lengths may differ, and an index that is valid for one may be past the
 * end of another.
 */
package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 百变礼包兑换配置("cgemd")：各奖励的名称、说明、图片、配方与限兑次数
 */
public class ExchangeModelData extends ModelDataSimple {

	public static final String REWARD_NAME_LIST = "rewardNameList";
	public static final String REWARD_DESCRIPT_LIST = "rewardDescriptList";
	public static final String REWARD_PICTURE_ID_LIST = "rewardPictureIdList";
	public static final String REWARD_NUMBER_LIMIT_LIST = "rewardNumberLimitList";
	public static final String REWARD_INFO_LIST = "rewardInfoList";
	public static final String REWARD_RECIPE_LIST = "rewardRecipeList";

	@SerializedName(REWARD_NAME_LIST)
	private String[] rewardNameList = new String[0];
	@SerializedName(REWARD_DESCRIPT_LIST)
	private String[] rewardDescriptList = new String[0];
	@SerializedName(REWARD_PICTURE_ID_LIST)
	private int[] rewardPictureIdList = new int[0];
	@SerializedName(REWARD_NUMBER_LIMIT_LIST)
	private int[] rewardNumberLimitList = new int[0];
	/**
	 * Nested three levels deep; the empty default has outer length 0, so any [i] lookup on it
	 * fails.
	 */
	@SerializedName(REWARD_INFO_LIST)
	private int[][][] rewardInfoList = new int[0][0][0];
	@SerializedName(REWARD_RECIPE_LIST)
	private int[][][] rewardRecipeList = new int[0][0][0];

	public String[] getRewardNameList() {
		return rewardNameList;
	}

	public String[] getRewardDescriptList() {
		return rewardDescriptList;
	}

	public int[] getRewardPictureIdList() {
		return rewardPictureIdList;
	}

	public int[] getRewardNumberLimitList() {
		return rewardNumberLimitList;
	}

	public int[][][] getRewardInfoList() {
		return rewardInfoList;
	}

	public int[][][] getRewardRecipeList() {
		return rewardRecipeList;
	}
}
