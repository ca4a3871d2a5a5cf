/*
 * Holds one row of the damage ranking: a nickname, which is null until set, and the player's total
 * damage as an int.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领伤害排行中的一名玩家
 */
public class RankingModelData extends ModelDataSimple {

	public static final String NICK_NAME = "nickName";
	public static final String PLAYER_TOTAL_DAMAGE = "playerTotalDamage";

	@SerializedName(NICK_NAME)
	private String nickName;
	@SerializedName(PLAYER_TOTAL_DAMAGE)
	private int playerTotalDamage;

	public String getNickName() {
		return nickName;
	}

	public int getPlayerTotalDamage() {
		return playerTotalDamage;
	}
}
