/*
 * Gson-mapped snapshot of a player's id, points and science list, read only through getters, with
 * the keys "player_id", "p" and "sl" kept as public constants.
 */
package com.pelmebex.sanguo.model.brilliantHouse;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class BrilliantHouseScienceModelData extends ModelDataSimple {

	public final static String PLAYER_ID = "player_id";
	public final static String POINT = "p";
	public final static String SCIENCE_LIST = "sl";

	@SerializedName(PLAYER_ID)
	int playerId;
	
	@SerializedName(POINT)
	int point;
	
	@SerializedName(SCIENCE_LIST)
	int[] scienceList;

	public int getPlayerId() {
		return playerId;
	}

	public int getPoint() {
		return point;
	}

	public int[] getScienceList() {
		return scienceList;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the array's elements, or "null" when scienceList was never set.
		return "BrilliantHouseScienceModelData [playerId=" + playerId + ", point=" + point + ", scienceList="
				+ Arrays.toString(scienceList) + "]";
	}
	
}
