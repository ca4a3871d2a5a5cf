/*
 * Holds the campaign's per-map progress list, which Gson reads from the short key "pdl"; the field
 * starts as an empty list rather than null, so a fresh instance already has a usable list.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 战役数据("wp")：各地图的进度列表
 */
public class WarpathModelData extends ModelDataSimple {

	public static final String PROGRESS_DATA_LIST = "pdl";

	@SerializedName(PROGRESS_DATA_LIST)
	private WarpathMapProgressDataList progressDataList = new WarpathMapProgressDataList();

	public WarpathMapProgressDataList getProgressDataList() {
		return progressDataList;
	}
}
