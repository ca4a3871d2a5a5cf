/*
 * Holds one player's side of a multi-player fight in public fields that Gson fills from short JSON
 * keys; callers read and write the fields directly.
 */
package com.pelmebex.sanguo.model.battle;

import com.google.gson.annotations.SerializedName;

/**
 * 多人战中一方阵营里一名玩家的部队信息
 */
public class MultiFightArmyInfo {

	public static final String NAME = "na";
	public static final String LEVEL = "lv";
	public static final String KINDOM_ID = "kid";
	public static final String BOOST_NUM = "bn";
	public static final String WIN_NUM = "wn";
	public static final String MAX_WIN_NUM = "mwn";
	public static final String REWARD_TYPE = "rt";
	public static final String REWARD_NUM = "rn";
	public static final String REWARD_ITEM_ID = "ri";
	public static final String REWARD_VALUES = "rv";

	@SerializedName(NAME)
	public String name;
	@SerializedName(LEVEL)
	public short level;
	@SerializedName(KINDOM_ID)
	public byte kindomId;
	@SerializedName(BOOST_NUM)
	public int boostNum;
	@SerializedName(WIN_NUM)
	public int winNum;
	@SerializedName(MAX_WIN_NUM)
	public int maxWinNum;
	@SerializedName(REWARD_TYPE)
	public int rewardType;
	@SerializedName(REWARD_NUM)
	public int rewardNum;
	/**
	 * Reward item ids and values have no default and stay null when absent.
	 */
	@SerializedName(REWARD_ITEM_ID)
	public int[] rewardItemId;
	@SerializedName(REWARD_VALUES)
	public int[] rewardValues;
	/**
	 * This is the only field without a short key; Gson maps it by its own name, so it stays 0
	 * unless the JSON holds currentWinCount or code sets it.
	 */
	public int currentWinCount;
}
