/*
 * Tracks progress on one campaign map: the map's raw id and a WarpathDefeatedArmyInfoList under
 * key dai. The list starts as a new instance, so its getter returns an object before the JSON
 * fills it.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

/**
 * 一张战役地图的进度，按地图rawId索引
 */
public class WarpathMapProgressData extends ModelDataSimple {

	public static final String WARPATH_MAP_RAW_ID = "warpathMapRawId";
	public static final String DEFEATED_ARMY_INFO_LIST = "dai";

	@SerializedName(WARPATH_MAP_RAW_ID)
	private int warpathMapRawId;
	@SerializedName(DEFEATED_ARMY_INFO_LIST)
	private WarpathDefeatedArmyInfoList defeatedArmyInfoList = new WarpathDefeatedArmyInfoList();

	public int getWarpathMapRawId() {
		return warpathMapRawId;
	}

	public WarpathDefeatedArmyInfoList getDefeatedArmyInfoList() {
		return defeatedArmyInfoList;
	}

	/**
	 * Fetches the map template from WarpathMapRawDataMgr by warpathMapRawId on each call rather
	 * than storing it.
	 */
	public WarpathMapRaw getWarpathMapRaw() {
		return WarpathMapRawDataMgr.getInstance().getData(warpathMapRawId);
	}
}
