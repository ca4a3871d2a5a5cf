/*
 * Wraps one weekly VIP payload as two nested Gson-mapped objects, the static part under key SGI
 * and the dynamic part under DGI, and exposes each through a getter; either one stays null when
 * its key is absent from the JSON.
 */
package com.pelmebex.sanguo.model.weeklyVip;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class WeekVipModelData extends ModelDataSimple {

	@SerializedName(SGI)
	private WeekVipStaticModelData weekVipStaticModelData;
	@SerializedName(DGI)
	private WeekVipDynamicModelData weekVipDynamicModelData;
	
	public static final String SGI = "sgi";
	public static final String DGI = "dgi";
	

	public WeekVipStaticModelData getWeekVipStaticModelData() {
		return weekVipStaticModelData;
	}

	public WeekVipDynamicModelData getWeekVipDynamicModelData() {
		return weekVipDynamicModelData;
	}

	@Override
	public String toString() {
		return "WeekVipModelData [weekVipStaticModelData="
				+ weekVipStaticModelData + ", weekVipDynamicModelData="
				+ weekVipDynamicModelData + "]";
	}

}
