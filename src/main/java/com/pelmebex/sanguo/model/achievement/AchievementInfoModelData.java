/*
 * Holds one ranked player's row of an achievement leaderboard, filled by Gson from the JSON keys
 * in the constants and read only through getters.
 */
package com.pelmebex.sanguo.model.achievement;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 成就排行中的一名玩家
 */
public class AchievementInfoModelData extends ModelDataSimple {

	/**
	 * Each constant is the JSON key of the field annotated with it, so changing a value changes
	 * which key that field reads.
	 */
	public static final String PLAYER_ID = "playerId";
	public static final String NICK_NAME = "nickName";
	public static final String KING_ID = "kingId";
	public static final String LEVEL = "level";
	public static final String SCORE = "score";

	@SerializedName(PLAYER_ID)
	private int playerId;
	@SerializedName(NICK_NAME)
	private String nickName;
	@SerializedName(KING_ID)
	private int kingId;
	@SerializedName(LEVEL)
	private int level;
	@SerializedName(SCORE)
	private int score;

	public int getPlayerId() {
		return playerId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getKingId() {
		return kingId;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return score;
	}
}
