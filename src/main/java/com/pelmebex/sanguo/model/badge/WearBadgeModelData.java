/*
 * Pairs a hero id, read from the key hid into genID, with the int array under wba. The getters
 * return the stored values directly, and toString prints the array with Arrays.toString.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class WearBadgeModelData extends ModelDataSimple {
	public static final String HERO_ID="hid";
	public static final String BadgeArray = "wba";

	@SerializedName(HERO_ID)
	int genID;

	@SerializedName(BadgeArray)
	int[] wearingBadgeArray;

	public int getGenID() {
		return genID;
	}

	public int[] getWearingBadgeArray() {
		return wearingBadgeArray;
	}
	
	

	@Override
	public String toString() {
		return "WearBadgeModelData [genID=" + genID + ", wearingBadgeArray=" + Arrays.toString(wearingBadgeArray) + "]";
	}
	
	
}
