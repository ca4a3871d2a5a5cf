/*
 * Holds one participant in a legion castle battle, as read from JSON whose short keys are the
 * public constants. Instances are filled only by deserialization, since there are no setters, and
 * are grouped by player id in BattleMemberInfoList.
 */
package com.pelmebex.sanguo.model.legion;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 军团争夺战队员信息
 */
public class BattleMemberInfo extends ModelDataSimple {
	/**
	 * 玩家id
	 */
	public static final String PLAYER_ID = "id";
	/**
	 * 玩家昵称
	 */
	public static final String PLAYER_NAME = "n";
	/**
	 * 距据点的距离
	 */
	public static final String DISTANCE = "d";
	/**
	 * 用于NPC的字段，上次连胜
	 */
	public static final String LAST_WIN_N = "lwn";
	/**
	 * 判断是否为NPC
	 */
	public static final String IS_NPC = "inpc";
	/**
	 * 名次
	 */
	public static final String LAST_LOSE_NUMBER = "lln";
	
	/**
	 * Each public key constant is also the SerializedName of its field, so code that builds or
	 * reads these JSON keys and the Gson mapping use the same strings.
	 */
	@SerializedName(PLAYER_ID)
	int playerId;
	@SerializedName(PLAYER_NAME)
	String playerName;
	@SerializedName(DISTANCE)
	int distance;
	@SerializedName(LAST_WIN_N)
	int lastWinN;
	/**
	 * isNpc is an int rather than a boolean, so callers compare it against numbers.
	 */
	@SerializedName(IS_NPC)
	int isNpc;
	@SerializedName(LAST_LOSE_NUMBER)
	int lastLoseNumber;
	
	/**
	 * The empty no-argument constructor gives Gson a normal way to create instances before it sets
	 * the fields.
	 */
	public BattleMemberInfo() {
		
	}

	public int getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public int getDistance() {
		return distance;
	}

	public int getLastWinN() {
		return lastWinN;
	}

	public int getIsNpc() {
		return isNpc;
	}

	public int getLastLoseNumber() {
		return lastLoseNumber;
	}

	@Override
	public String toString() {
		return "BattleMemberInfo [playerId=" + playerId + ", playerName="
				+ playerName + ", distance=" + distance + ", lastWinN="
				+ lastWinN + ", isNpc=" + isNpc + ", lastLoseNumber="
				+ lastLoseNumber + "]";
	}
	
}
