/*
 * Maps kingdom ids 0 to 2 to a name and a display color, with NAME, COLOR and COLOR_STR kept in
 * the same order.
 */
package com.pelmebex.sanguo.model.world;

import android.graphics.Color;

public class KindomDefine {
	public static final String[] NAME = { "魏", "蜀", "吴" };
	public static final int[] COLOR = { Color.parseColor("#4e5dd7"),
			Color.parseColor("#61a83c"), Color.parseColor("#d55439") };

	public static final String[] COLOR_STR = { "#4e5dd7", "#61a83c", "#d55439" };

	/**
	 * Ids below 0 or above 2 give an empty string.
	 */
	public static final String getName(byte kindomId) {
		if (kindomId < 0 || kindomId > 2)
			return "";
		return NAME[kindomId];
	}

	public static final int getColor(byte kindomId) {
		// An id of -1 gives color 0, which is fully transparent as an Android ARGB int.
		if (kindomId == -1)
			return 0;
		return COLOR[kindomId];
	}
}
