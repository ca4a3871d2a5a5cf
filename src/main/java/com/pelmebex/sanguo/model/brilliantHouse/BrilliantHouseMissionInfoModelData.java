/*
 * Holds one mission as three ints that Gson binds by key, with getters only and no setters. A key
 * missing from the payload leaves its field at 0, so a real 0 cannot be told apart from an absent
 * value.
 */
package com.pelmebex.sanguo.model.brilliantHouse;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 白虎堂中的一条诏令任务
 */
public class BrilliantHouseMissionInfoModelData extends ModelDataSimple {

	public static final String MISSION_ID = "missionId";
	public static final String MISSION_STATE = "missionState";
	public static final String FINISHED_NUMBER = "finishedNumber";

	@SerializedName(MISSION_ID)
	private int missionId;
	@SerializedName(MISSION_STATE)
	private int missionState;
	@SerializedName(FINISHED_NUMBER)
	private int finishedNumber;

	public int getMissionId() {
		return missionId;
	}

	public int getMissionState() {
		return missionState;
	}

	public int getFinishedNumber() {
		return finishedNumber;
	}
}
