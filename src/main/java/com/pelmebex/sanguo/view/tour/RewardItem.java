/*
 * Holds a reward's level, type and item id as plain integers with setters and getters. Each
 * accessor also logs the value under RewardItem_setter or RewardItem_getter when Log.enable is
 * set, so even reading a value has that logging side effect.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.lib.utils.Log;

public class RewardItem {
	/**
	 * Stays 0 until setLevel is called.
	 */
	private int level;
	private int rewardType;
	private int rewardItemId;

	public void setLevel(int level) {
		if (Log.enable)
			Log.i("RewardItem_setter", "level=" + level);
		this.level = level;
	}

	public int getLevel() {
		if (Log.enable)
			Log.i("RewardItem_getter", "level=" + String.valueOf(level));
		return level;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
		if (Log.enable)
			Log.i("RewardItem_setter", "rewardType=" + rewardType);
	}

	public void setRewardItemId(int rewardItemId) {
		this.rewardItemId = rewardItemId;
		if (Log.enable)
			Log.i("RewardItem_setter", "rewardItemId=" + rewardItemId);
	}

	public int getRewardType() {
		if (Log.enable)
			Log.i("RewardItem_getter", "rewardType="
					+ String.valueOf(rewardType));
		return rewardType;
	}

	public int getRewardItemId() {
		if (Log.enable)
			Log.i("RewardItem_getter", "rewardItemId="
					+ String.valueOf(rewardItemId));
		return rewardItemId;
	}

}
