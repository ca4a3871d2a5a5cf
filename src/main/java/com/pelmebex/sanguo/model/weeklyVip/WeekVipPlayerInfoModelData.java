/*
 * Carries one player's weekly VIP state as read by Gson: the player id, a last update stamp,
 * separate int arrays for the dynamic and static goods, and the gold ticket total. The key strings
 * are public constants, so the annotations and other code share one spelling, and toString prints
 * both arrays with Arrays.toString.
 */
package com.pelmebex.sanguo.model.weeklyVip;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class WeekVipPlayerInfoModelData extends ModelDataSimple{

	@SerializedName(PLAYER_ID)
	private int player_id;
	/**
	 * Stored as a 32-bit int, unlike the long edit time in WeekVipDynamicModelData; nothing in
	 * this class fixes its unit.
	 */
	@SerializedName(LAST_UPDATE_TIMESTAMP)
	private int last_update_timestamp;
	@SerializedName(DYNAMIC_ACTIVITY_GOODS_GET_ARRAY)
	private int[] dynamic_activity_goods_get_array;
	@SerializedName(STATIC_ACTIVITY_GOODS_GET_ARRAY)
	private int[] static_activity_goods_get_array;
	@SerializedName(GOLD_TICKET_NUM)
	private int gold_ticket_num;	// 金券总数
	
	public static final String PLAYER_ID = "player_id";
	public static final String LAST_UPDATE_TIMESTAMP = "lut";
	public static final String DYNAMIC_ACTIVITY_GOODS_GET_ARRAY = "dagga";
	public static final String STATIC_ACTIVITY_GOODS_GET_ARRAY = "sagga";
	public static final String GOLD_TICKET_NUM = "gtn";
	
	public int getPlayer_id() {
		return player_id;
	}

	public int getLast_update_timestamp() {
		return last_update_timestamp;
	}

	/**
	 * Returns the array held by this object, so writes through it change this instance; the result
	 * is null when the key was absent.
	 */
	public int[] getDynamic_activity_goods_get_array() {
		return dynamic_activity_goods_get_array;
	}

	public int[] getStatic_activity_goods_get_array() {
		return static_activity_goods_get_array;
	}

	public int getGold_ticket_num() {
		return gold_ticket_num;
	}

	@Override
	public String toString() {
		return "WeekVipPlayerInfoModelData [player_id=" + player_id
				+ ", last_update_timestamp=" + last_update_timestamp
				+ ", dynamic_activity_goods_get_array="
				+ Arrays.toString(dynamic_activity_goods_get_array)
				+ ", static_activity_goods_get_array="
				+ Arrays.toString(static_activity_goods_get_array)
				+ ", gold_ticket_num=" + gold_ticket_num + "]";
	}

	
}
