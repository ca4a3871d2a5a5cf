/*
 * Holds the dynamic part of the weekly VIP offer as Gson-mapped arrays of prices, discounts,
 * visibility levels, goods, names, ids and levels, plus a long edit time. Each field takes its
 * JSON key from a public constant declared below, so other code can use the same key strings. The
 * class declares no setters, and its getters hand out the stored arrays rather than copies, so any
 * change a caller makes is seen by every other holder of this object.
 */
package com.pelmebex.sanguo.model.weeklyVip;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class WeekVipDynamicModelData extends ModelDataSimple {

	// 价格
	@SerializedName(ACTIVITY_GOODS_PRICE_LIST)
	private int[][] activity_goods_price_list;
	// 打折程度
	@SerializedName(ACTIVITY_GOODS_DISCOUNT_LIST)
	private int[][] activity_goods_discount_list;
	@SerializedName(ACTIVITY_GOODS_VISABLE_LEVEL)
	private int[] activity_goods_visable_level;
	// 物品内容
	@SerializedName(ACTIVITY_GOODS_LIST)
	private int[][][] activity_goods_list;
	// 名字
	@SerializedName(ACTIVITY_GOODS_NAME_LIST)
	private String[] activity_goods_name_list;
	// ID
	@SerializedName(ACTIVITY_GOODS_ID_LIST)
	private int[] activity_goods_id_list;
	@SerializedName(ACTIVITY_GOODS_LEVEL_LIST)
	private int[] activity_goods_level_list;
	// 最后更新时间
	@SerializedName(ACTIVITY_EDIT_TIME)
	private long activity_edit_time;
	
	public static final String ACTIVITY_GOODS_PRICE_LIST = "agpl";
	public static final String ACTIVITY_GOODS_DISCOUNT_LIST = "agdl";
	public static final String ACTIVITY_GOODS_VISABLE_LEVEL = "agvl";
	public static final String ACTIVITY_GOODS_LIST = "agl";
	public static final String ACTIVITY_GOODS_NAME_LIST = "agnl";
	public static final String ACTIVITY_GOODS_ID_LIST = "agil";
	public static final String ACTIVITY_GOODS_LEVEL_LIST = "agll";
	public static final String ACTIVITY_EDIT_TIME = "aet";
	
	
	

	/**
	 * Returns the raw long stored under ACTIVITY_EDIT_TIME; no unit or time zone conversion is
	 * done here.
	 */
	public long getActivity_edit_time() {
		return activity_edit_time;
	}

	public int[][] getActivity_goods_price_list() {
		return activity_goods_price_list;
	}

	public int[][] getActivity_goods_discount_list() {
		return activity_goods_discount_list;
	}

	public int[] getActivity_goods_visable_level() {
		return activity_goods_visable_level;
	}

	public int[][][] getActivity_goods_list() {
		return activity_goods_list;
	}

	public String[] getActivity_goods_name_list() {
		return activity_goods_name_list;
	}

	public int[] getActivity_goods_id_list() {
		return activity_goods_id_list;
	}

	public int[] getActivity_goods_level_list() {
		return activity_goods_level_list;
	}

	@Override
	public String toString() {
		// Each array field is printed with Arrays.toString, and activity_edit_time does not appear
		// in the output.
		return "WeekVipModelData [activity_goods_price_list="
				+ Arrays.toString(activity_goods_price_list)
				+ ", activity_goods_discount_list="
				+ Arrays.toString(activity_goods_discount_list)
				+ ", activity_goods_visable_level="
				+ Arrays.toString(activity_goods_visable_level)
				+ ", activity_goods_list="
				+ Arrays.toString(activity_goods_list)
				+ ", activity_goods_name_list="
				+ Arrays.toString(activity_goods_name_list)
				+ ", activity_goods_id_list="
				+ Arrays.toString(activity_goods_id_list)
				+ ", activity_goods_level_list="
				+ Arrays.toString(activity_goods_level_list) + "]";
	}

}
