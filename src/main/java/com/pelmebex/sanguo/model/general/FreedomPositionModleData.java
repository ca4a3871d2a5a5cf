/*
 * Holds the ancient-formation state from JSON. It has a level, an lzsNum counter, and five int
 * arrays for base attributes, base attribute levels, accessory attributes, their active flags and
 * their remaining values. Gson fills everything through the key constants, and the getters return
 * the stored arrays themselves.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 古阵(自由阵位)数据("freedp")
 */
public class FreedomPositionModleData extends ModelDataSimple {

	public static final String ACIENT_FORMATION_LEVEL = "acientFormationLevel";
	public static final String LZS_NUM = "lzsNum";
	public static final String BASIC_ATTIBUTE_ARRAY = "basicAttibuteArray";
	public static final String BASIC_ATTIBUTE_LEVEL_ARRAY = "basicAttibuteLevelArray";
	public static final String ACCESSORY_ATTIBUTE_ARRAY = "accessoryAttibuteArray";
	public static final String ACCESSORY_ATTIBUTE_ACTIVE_ARRAY = "accessoryAttibuteActiveArray";
	public static final String ACCESSORY_ATTIBUTE_LEFT_ARRAY = "accessoryAttibuteLeftArray";

	@SerializedName(ACIENT_FORMATION_LEVEL)
	private int acientFormationLevel;
	@SerializedName(LZS_NUM)
	private int lzsNum;
	/**
	 * All five arrays start empty, so a missing key yields a zero-length array. A present key
	 * replaces the array with the server's own length. Nothing here ties the five lengths
	 * together, so each array must be indexed within its own length.
	 */
	@SerializedName(BASIC_ATTIBUTE_ARRAY)
	private int[] basicAttibuteArray = new int[0];
	@SerializedName(BASIC_ATTIBUTE_LEVEL_ARRAY)
	private int[] basicAttibuteLevelArray = new int[0];
	@SerializedName(ACCESSORY_ATTIBUTE_ARRAY)
	private int[] accessoryAttibuteArray = new int[0];
	@SerializedName(ACCESSORY_ATTIBUTE_ACTIVE_ARRAY)
	private int[] accessoryAttibuteActiveArray = new int[0];
	@SerializedName(ACCESSORY_ATTIBUTE_LEFT_ARRAY)
	private int[] accessoryAttibuteLeftArray = new int[0];

	/**
	 * An absent level or lzsNum reads as 0.
	 */
	public int getAcientFormationLevel() {
		return acientFormationLevel;
	}

	public int getLzsNum() {
		return lzsNum;
	}

	/**
	 * Returns the live array, not a copy. A caller writing into it changes this object's state.
	 */
	public int[] getBasicAttibuteArray() {
		return basicAttibuteArray;
	}

	public int[] getBasicAttibuteLevelArray() {
		return basicAttibuteLevelArray;
	}

	public int[] getAccessoryAttibuteArray() {
		return accessoryAttibuteArray;
	}

	public int[] getAccessoryAttibuteActiveArray() {
		return accessoryAttibuteActiveArray;
	}

	public int[] getAccessoryAttibuteLeftArray() {
		return accessoryAttibuteLeftArray;
	}
}
