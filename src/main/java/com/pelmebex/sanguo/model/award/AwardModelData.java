/*
 * Holds one player entry with the player's id, name and a flat int array describing the gained
 * lady, as parsed by Gson.
 */
package com.pelmebex.sanguo.model.award;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 凌烟阁与功臣榜中的一名玩家及其获得的仕女信息[rawId, 等级, 经验, 升华]
 */
public class AwardModelData extends ModelDataSimple {

	public static final String PLAYER_ID = "playerId";
	public static final String PLAYER_NAME = "playerName";
	public static final String GETTED_WOMAN_INFO = "gettedWomanInfo";

	@SerializedName(PLAYER_ID)
	private int playerId;
	@SerializedName(PLAYER_NAME)
	private String playerName;
	/**
	 * Defaults to an empty array, so when the key is absent the getter returns length 0 and
	 * callers must check the length before reading indexes 0 to 3.
	 */
	@SerializedName(GETTED_WOMAN_INFO)
	private int[] gettedWomanInfo = new int[0];

	public int getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int[] getGettedWomanInfo() {
		return gettedWomanInfo;
	}
}
