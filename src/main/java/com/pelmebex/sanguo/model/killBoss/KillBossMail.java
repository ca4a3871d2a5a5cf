/*
 * Holds one boss-attack mail's body: a season number, the player's damage and rank, and a reward
 * table.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 野怪袭击邮件的内容：届数、自己的伤害、名次与奖励
 */
public class KillBossMail extends ModelDataSimple {

	public static final String SEASON = "season";
	public static final String MY_DAMAGE = "myDamage";
	public static final String MY_RANK = "myRank";
	public static final String MY_REWARD = "myReward";

	/**
	 * Stored as a byte, so the season value must fit in -128 to 127.
	 */
	@SerializedName(SEASON)
	private byte season;
	@SerializedName(MY_DAMAGE)
	private int myDamage;
	@SerializedName(MY_RANK)
	private int myRank;
	/**
	 * A two-level reward table that starts empty, so a fresh instance yields a zero-length outer
	 * array, not null.
	 */
	@SerializedName(MY_REWARD)
	private int[][] myReward = new int[0][0];

	public byte getSeason() {
		return season;
	}

	public int getMyDamage() {
		return myDamage;
	}

	public int getMyRank() {
		return myRank;
	}

	public int[][] getMyReward() {
		return myReward;
	}
}
