/*
 * Wraps the array of per-hero WearBadgeModelData entries that Gson reads from the key hwbca. The
 * getter returns that array itself, which is null when the key is absent.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class WearBadgeListModelData extends ModelDataSimple {
	public static final String HERO_WEARING_BADGE_CONNECT_ARRAY = "hwbca";

	@SerializedName(HERO_WEARING_BADGE_CONNECT_ARRAY)
	WearBadgeModelData[] wearBadgeList;

	public WearBadgeModelData[] getWearBadgeList() {
		return wearBadgeList;
	}

	@Override
	public String toString() {
		return "WearBadgeListModelData [wearBadgeList=" + Arrays.toString(wearBadgeList) + "]";
	}
	
	

}
