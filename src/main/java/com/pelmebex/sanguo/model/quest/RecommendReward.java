/*
 * One reward tier with two ints, getted and max. The class stores both as read and never compares
 * them, so any remaining-count check belongs to the caller.
 */
package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 推荐人奖励中的一档：已领取次数与上限
 */
public class RecommendReward extends ModelDataSimple {

	public static final String GETTED = "getted";
	public static final String MAX = "max";

	@SerializedName(GETTED)
	private int getted;
	@SerializedName(MAX)
	private int max;

	public int getGetted() {
		return getted;
	}

	public int getMax() {
		return max;
	}
}
