/*
 * Holds one map's state in the pass-gate battle: its id, the NPCs beaten so far, two time values,
 * the current master's identity and win count, and whether a reward can be collected. All values
 * are read from JSON and returned unchanged through getters.
 */
package com.pelmebex.sanguo.model.passGateKillGeneral;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 过关斩将一张战役地图的信息：已击败的NPC、守将与首次通关时间
 */
public class PassGateKillGeneralMapInfoModelData extends ModelDataSimple {

	public static final String MAP_ID = "mapId";
	public static final String CUR_DEFEATED_NPC_LIST = "curDefeatedNpcList";
	public static final String FIRST_FINISH_MAP_TIME = "firstFinishMapTime";
	public static final String MAP_SYS_LAST_UPDATE_TIME = "mapSysLastUpdateTime";
	public static final String MASTER_PLAYER_ID = "masterPlayerId";
	public static final String MASTER_PLAYER_NAME = "masterPlayerName";
	public static final String MASTER_PLAYER_HEAD_ID = "masterPlayerHeadId";
	public static final String MASTER_WIN_TIME = "masterWinTime";
	public static final String CAN_GET_REWARD = "canGetReward";

	@SerializedName(MAP_ID)
	private int mapId;
	/**
	 * Starts empty, so a fresh instance gives a zero-length array. The getter returns this array
	 * directly, so writing into it changes this model.
	 */
	@SerializedName(CUR_DEFEATED_NPC_LIST)
	private int[] curDefeatedNpcList = new int[0];
	@SerializedName(FIRST_FINISH_MAP_TIME)
	private long firstFinishMapTime;
	@SerializedName(MAP_SYS_LAST_UPDATE_TIME)
	private long mapSysLastUpdateTime;
	@SerializedName(MASTER_PLAYER_ID)
	private int masterPlayerId;
	/**
	 * Starts as an empty string rather than null, so the name can be displayed before any master
	 * is set. The master's id and head id start at 0.
	 */
	@SerializedName(MASTER_PLAYER_NAME)
	private String masterPlayerName = "";
	@SerializedName(MASTER_PLAYER_HEAD_ID)
	private int masterPlayerHeadId;
	/**
	 * An int, while the two time fields above are longs.
	 */
	@SerializedName(MASTER_WIN_TIME)
	private int masterWinTime;
	@SerializedName(CAN_GET_REWARD)
	private boolean canGetReward;

	public int getMapId() {
		return mapId;
	}

	public int[] getCurDefeatedNpcList() {
		return curDefeatedNpcList;
	}

	public long getFirstFinishMapTime() {
		return firstFinishMapTime;
	}

	public long getMapSysLastUpdateTime() {
		return mapSysLastUpdateTime;
	}

	public int getMasterPlayerId() {
		return masterPlayerId;
	}

	public String getMasterPlayerName() {
		return masterPlayerName;
	}

	public int getMasterPlayerHeadId() {
		return masterPlayerHeadId;
	}

	public int getMasterWinTime() {
		return masterWinTime;
	}

	public boolean isCanGetReward() {
		return canGetReward;
	}
}
