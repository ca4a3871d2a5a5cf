/*
 * Holds city science levels and a cooldown finish time from JSON. getScienceRaw ignores this
 * object's state and looks the id up in the ScienceRawDataMgr singleton.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.ScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;

/**
 * 城池科技数据("sc")：各科技等级与升级CD
 */
public class ScienceModelData extends ModelDataSimple {

	public static final String SCIENCE_LEVEL_LIST = "scl";
	public static final String SCIENCE_CD_FINISH_TIME = "cf";

	@SerializedName(SCIENCE_LEVEL_LIST)
	private short[] scienceLevelList = new short[64];
	@SerializedName(SCIENCE_CD_FINISH_TIME)
	private long scienceCdFinishTime;

	public short[] getScienceLevelList() {
		return scienceLevelList;
	}

	public ScienceRaw getScienceRaw(short scienceId) {
		return ScienceRawDataMgr.getInstance().getData(scienceId);
	}
}
