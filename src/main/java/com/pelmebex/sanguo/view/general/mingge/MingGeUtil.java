/*
 * Holds fixed display tables for five element kinds and seven attribute names, and serves
 * per-level values read from JSON assets through the shared Gson instance. Each table getter
 * parses its asset on the first call and caches it in a static field, so later calls reuse the
 * same array. The level lookups index those arrays by level and handle level 240 and above
 * specially.
 */
package com.pelmebex.sanguo.view.general.mingge;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.general.mingge.upgrade.LifeSoul;

public class MingGeUtil {
	/**
	 * This array and the three below each have five entries in the same element order.
	 */
	public static final int[] minggeImages = { R.drawable.mingge_gold, R.drawable.mingge_wood, R.drawable.mingge_water,
			R.drawable.mingge_fire, R.drawable.mingge_earth };

	public static final String[] minggeNames = { "金", "木", "水", "火", "土" };
	public static final String[] minggeBasicAttr = { "兵力+200", "反击+2%", "闪避+1%", "暴击+1%", "抵挡+1%" };
	public static final String[] minggeColors = { "#ff00c3", "#65ff21", "#39a1f1", "#ff263a", "#da7b01" };

	public static final int[] generalTalentImages = { R.drawable.general_first_talent1,
			R.drawable.general_first_talent2, R.drawable.general_first_talent3, R.drawable.general_first_talent4,
			R.drawable.general_first_talent5, R.drawable.general_first_talent6, };

	/**
	 * Indexed by attribute type 0 to 6, the same index getAttrValue takes.
	 */
	public static final String[] attrNames = { "普攻", "普防", "战攻", "战防", "策攻", "策防", "兵力" };
	
	private static int[][] minggeTotalAttrs = null;

	public static int[][] getMinggeTotalAttrs() {
		if (minggeTotalAttrs == null) {
			String attributeStr = AssetsFileLoader.getInstance().loadFileToString(
					"common/mingge/effect_sum.json");
			// Rows are attribute types and columns are levels; the result is kept for every later
			// call.
			minggeTotalAttrs = GameModel.getGson().fromJson(attributeStr, int[][].class);
		}
		return minggeTotalAttrs;
	}
	
	public static int getTotalAttrValue(int type, int minggeLevel) {
		int[] values = getMinggeTotalAttrs()[type];
		// levels above 240 use the value of level 240
		if (minggeLevel>240) {
			minggeLevel=240;
		}
		// A level of 300 reads values[240], so each row needs at least 241 entries; a negative
		// level throws.
		return values[minggeLevel];
	}
	
	private static int[][] minggeAttrs = null;

	public static int[][] getMinggeAttrs() {
		if (minggeAttrs == null) {
			String attributeStr = AssetsFileLoader.getInstance().loadFileToString(
					"common/mingge/effect_level.json");
			minggeAttrs = GameModel.getGson().fromJson(attributeStr, int[][].class);
		}
		return minggeAttrs;
	}

	/**
	 * @param type 属性类型（从0开始，0~6）
	 * @param minggeLevel 天生神力等级
	 */
	public static int getAttrValue(int type, int minggeLevel) {
		int[] values = getMinggeAttrs()[type];
		int value = 0;
		// Unlike getTotalAttrValue, levels of 240 and above give 0 instead of a clamped value.
		if (minggeLevel >= 240) {
			value = 0;
		} else {
			value = values[minggeLevel];
		}
		return value;
	}
	
	/**用于显示基础属性
	 * @param minggeLevel 天生神力等级
	 */
	public static String getAttrContent(int minggeLevel) {
		String content = "";
		// Types whose value is 0 are left out, so level 240 yields an empty string.
		for (int i = 0; i < 7; i++) {
			int value = MingGeUtil.getAttrValue(i, minggeLevel);
			if (value>0) {
				content += attrNames[i] + "+" + value + "\n";
			}
		}
		return content;
	}

	private static LifeSoul lifeSoul = null;

	public static LifeSoul getLifeSoul() {
		if (lifeSoul == null) {
			String lifeSoulStr = AssetsFileLoader.getInstance().loadFileToString("common/mingge/level_up_price_effect.json");
			lifeSoul = GameModel.getGson().fromJson(lifeSoulStr, LifeSoul.class);
		}
		return lifeSoul;
	}

	public static int getBlueLifeSoul(int minggeLevel) {
		int levelValue = 0;
		// At level 240 or above the cost is 0 without loading the table, the same rule
		// getPurpleLifeSoul uses.
		if (minggeLevel >= 240) {
			levelValue = 0;
		} else {
			LifeSoul lifeSoul = getLifeSoul();
			levelValue = lifeSoul.getBlue()[minggeLevel];
		}
		return levelValue;
	}

	public static int getPurpleLifeSoul(int minggeLevel) {
		if (minggeLevel >= 240) {
			return 0;
		}
		LifeSoul lifeSoul = getLifeSoul();
		return lifeSoul.getPurple()[minggeLevel];
	}

}
