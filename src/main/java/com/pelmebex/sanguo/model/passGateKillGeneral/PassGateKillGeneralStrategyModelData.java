/*
 * Holds the strategy record for one pass-gate challenge as read from JSON: a single first-defeater
 * entry, a set of recent-defeater entries, and the int that marks where the recent set begins.
 * Gson fills the fields by their serialized keys, and the getters return the stored fields
 * directly.
 */
package com.pelmebex.sanguo.model.passGateKillGeneral;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 过关斩将攻略("pksd")：首位击败者与最近五位击败者(循环存放，起点为lastWinnerStartIndex)
 */
public class PassGateKillGeneralStrategyModelData extends ModelDataSimple {

	public static final String FIRST_DEFEATED_PLAYER_INFO_MODEL_DATA = "firstDefeatedPlayerInfoModelData";
	public static final String LAST_DEFEATED_PLAYER_INFO_MODEL_DATAS = "lastDefeatedPlayerInfoModelDatas";
	public static final String LAST_WINNER_START_INDEX = "lastWinnerStartIndex";

	@SerializedName(FIRST_DEFEATED_PLAYER_INFO_MODEL_DATA)
	private PassGateKillGeneralStrategyPlayerInfoModelData firstDefeatedPlayerInfoModelData;
	@SerializedName(LAST_DEFEATED_PLAYER_INFO_MODEL_DATAS)
	private PassGateKillGeneralStrategyPlayerInfoModelData[] lastDefeatedPlayerInfoModelDatas = new PassGateKillGeneralStrategyPlayerInfoModelData[5];
	@SerializedName(LAST_WINNER_START_INDEX)
	private int lastWinnerStartIndex;

	public PassGateKillGeneralStrategyPlayerInfoModelData getFirstDefeatedPlayerInfoModelData() {
		return firstDefeatedPlayerInfoModelData;
	}

	public PassGateKillGeneralStrategyPlayerInfoModelData[] getLastDefeatedPlayerInfoModelDatas() {
		return lastDefeatedPlayerInfoModelDatas;
	}

	public int getLastWinnerStartIndex() {
		return lastWinnerStartIndex;
	}
}
