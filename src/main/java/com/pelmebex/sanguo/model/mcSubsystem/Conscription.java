/*
 * Binds a free-conscription count and the time its cooldown ends from the JSON keys "ft" and "cd";
 * the count is a byte, so it holds -128 to 127, while the finish time is a long.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Conscription extends ModelDataSimple {

	public static final String FREE_TIMES = "ft";
	public static final String CD_FINISH_TIME = "cd";

	@SerializedName(FREE_TIMES)
	byte freeConscriptionTimes;

	@SerializedName(CD_FINISH_TIME)
	long freeConscriptionCdFinishTime;

	public final byte getFreeConscriptionTimes() {
		System.out.println("free" + freeConscriptionTimes);
		return freeConscriptionTimes;
	}

	public final long getFreeConscriptionCdFinishTime() {
		return freeConscriptionCdFinishTime;
	}

}
