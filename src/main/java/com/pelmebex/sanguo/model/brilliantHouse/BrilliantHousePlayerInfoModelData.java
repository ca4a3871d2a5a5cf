/*
 * Holds the player's mission state as Gson reads it: a completed count, two int arrays and a
 * mission list. The arrays and the list start as non-null values, so a payload that leaves them
 * out can still be iterated without a null check.
 */
package com.pelmebex.sanguo.model.brilliantHouse;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 白虎堂中玩家自己的诏令信息("bhd")
 */
public class BrilliantHousePlayerInfoModelData extends ModelDataSimple {

	public static final String TODAY_COMPLETE_MISSION_NUMBER = "todayCompleteMissionNumber";
	public static final String TODAY_REFLASH_NUMBER_ARRAY = "todayReflashNumberArray";
	public static final String ACTIVE_MISSION_INDEX_ARRAY = "activeMissionIndexArray";
	public static final String CAN_FINISH_MISSION_ARRAY = "canFinishMissionArray";

	@SerializedName(TODAY_COMPLETE_MISSION_NUMBER)
	private int todayCompleteMissionNumber;
	@SerializedName(TODAY_REFLASH_NUMBER_ARRAY)
	private int[] todayReflashNumberArray = new int[0];
	@SerializedName(ACTIVE_MISSION_INDEX_ARRAY)
	private int[] activeMissionIndexArray = new int[0];
	@SerializedName(CAN_FINISH_MISSION_ARRAY)
	private BrilliantHouseMissionInfoList canFinishMissionArray = new BrilliantHouseMissionInfoList();

	public int getTodayCompleteMissionNumber() {
		return todayCompleteMissionNumber;
	}

	/**
	 * Returns the array this object holds, not a copy, so writing into it changes this model for
	 * every reader.
	 */
	public int[] getTodayReflashNumberArray() {
		return todayReflashNumberArray;
	}

	public int[] getActiveMissionIndexArray() {
		return activeMissionIndexArray;
	}

	/**
	 * Starts as a fresh instance rather than null, so callers get an object even when the key is
	 * absent.
	 */
	public BrilliantHouseMissionInfoList getCanFinishMissionArray() {
		return canFinishMissionArray;
	}
}
