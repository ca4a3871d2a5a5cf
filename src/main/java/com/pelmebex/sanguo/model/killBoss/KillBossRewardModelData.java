/*
 * Holds the post-battle reward summary: two separate rank values, the player's total damage,
 * honour, and three reward tables.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领结束后的奖励信息
 */
public class KillBossRewardModelData extends ModelDataSimple {

	public static final String KILL_RANK = "killRank";
	public static final String RANK = "rank";
	public static final String MY_TOTAL_DAMAGE = "myTotalDamage";
	public static final String TOTAL_HONOUR = "totalHonour";
	public static final String RANK_REWARD = "rankReward";
	public static final String DAMAGE_REWARD = "damageReward";
	public static final String TAIL_REWARD = "tailReward";

	/**
	 * killRank and rank come from distinct keys into distinct fields, so neither should be treated
	 * as a copy of the other.
	 */
	@SerializedName(KILL_RANK)
	private int killRank;
	@SerializedName(RANK)
	private int rank;
	@SerializedName(MY_TOTAL_DAMAGE)
	private int myTotalDamage;
	@SerializedName(TOTAL_HONOUR)
	private int totalHonour;
	/**
	 * Each of the three reward tables defaults to an empty two-level array. A fresh instance
	 * therefore gives zero-length tables, not null, and all three can be looped over the same way.
	 */
	@SerializedName(RANK_REWARD)
	private int[][] rankReward = new int[0][0];
	@SerializedName(DAMAGE_REWARD)
	private int[][] damageReward = new int[0][0];
	@SerializedName(TAIL_REWARD)
	private int[][] tailReward = new int[0][0];

	public int getKillRank() {
		return killRank;
	}

	public int getRank() {
		return rank;
	}

	public int getMyTotalDamage() {
		return myTotalDamage;
	}

	public int getTotalHonour() {
		return totalHonour;
	}

	public int[][] getRankReward() {
		return rankReward;
	}

	public int[][] getDamageReward() {
		return damageReward;
	}

	public int[][] getTailReward() {
		return tailReward;
	}
}
