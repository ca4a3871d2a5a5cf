/*
 * One page of a city's newest captures: a list of capture records under ndl and, under nsi, the
 * start index for the next query.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

public class WarpathRaidersNewestDownModelData extends ModelDataSimple{

	// 下次要查询的索引
	@SerializedName("nsi")
	private int newestStartIndex;

	@SerializedName("ndl")
	private List<WarpathRaidersFirstDownModelData> newestList;

	public int getNewestStartIndex() {
		return newestStartIndex;
	}

	public void setNewestStartIndex(int newestStartIndex) {
		this.newestStartIndex = newestStartIndex;
	}

	/**
	 * Gson leaves this null when ndl is absent, so callers may get null rather than an empty list.
	 */
	public List<WarpathRaidersFirstDownModelData> getNewestList() {
		return newestList;
	}

	public void setNewestList(List<WarpathRaidersFirstDownModelData> newestList) {
		this.newestList = newestList;
	}

}
