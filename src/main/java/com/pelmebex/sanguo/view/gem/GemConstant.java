/*
 * Static helpers and data for the gem screens. The drawable lookups map a gem level to normal,
 * pressed or small icons in bands of three levels. getGemNum and getPay index JSON tables from the
 * assets by an equipment's refine attribute count, colour and type. getGemRefine turns an
 * equipment's mount level and the refine level for its type into a conversion ratio, and the two
 * public boolean flags are shared mutable state that any caller can read or switch.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.gem.GemRefineItem;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.math.BigDecimal;

import org.json.JSONArray;

public class GemConstant
{
	/**
	 * 是否显示炼魂对话框
	 */
	public static boolean showRefineDialog = true;
	
	/**
	 * 是否显示器魂对话框
	 */
	public static boolean showWarDefendRefineDialog = true;


	/**
	 * 宝石图片
	 */
	public static int[] gemImgs = { R.drawable.gem_basic, R.drawable.gem_blue, R.drawable.gem_green,
		R.drawable.gem_yellow, R.drawable.gem_red, R.drawable.gem_purple };

	/**
	 * 选中状态下的图片
	 */
	public static int[] gemSelectedImgs = { R.drawable.gem_basic_down, R.drawable.gem_blue_down, R.drawable.gem_green_down,
		R.drawable.gem_yellow_down, R.drawable.gem_red_down, R.drawable.gem_purple_down };

	/**
	 * 根据精炼属性数、品阶和类型，从配置中得到分解所得宝石的数量
	 */
	static public int getGemNum(Equipment equipment)
	{
		// The three values below index the nested arrays in split_setting.json in this order:
		// refine attribute count, colour, then type.
		// 坐标1
		int level = equipment.getAllRefineAtts().length;

		// 坐标2
		int color = equipment.getEquipmentRaw().getColor();

		// 坐标3
		int type = equipment.getEquipmentRaw().getType();

		JSONArray jArr = AssetsFileLoader.getInstance().loadJSONArray("common/battle_soul/split_setting.json");
		// optJSONArray returns null for an index outside the table, so an unknown level or colour
		// throws NullPointerException, while a missing type yields 0 from optInt.
		return jArr.optJSONArray(level).optJSONArray(color).optInt(type);
	}

	/**
	 * 根据一定规则，从level得到当前等级宝石的图片
	 */
	static public int getGemResourceId(int level)
	{
		int resourceId = -1;
		// Levels group in threes: 0 is basic, 1 to 3 blue, 4 to 6 green, 7 to 9 yellow, 10 to 12
		// red and 13 purple, while a negative level keeps -1.
		switch (level)
		{
			case 0:
				resourceId = R.drawable.gem_basic;
				break;
			case 1:
			case 2:
			case 3:
				resourceId = R.drawable.gem_blue;
				break;
			case 4:
			case 5:
			case 6:
				resourceId = R.drawable.gem_green;
				break;
			case 7:
			case 8:
			case 9:
				resourceId = R.drawable.gem_yellow;
				break;
			case 10:
			case 11:
			case 12:
				resourceId = R.drawable.gem_red;
				break;
			case 13:
				resourceId = R.drawable.gem_purple;
				break;
		}
		
		// Covers levels above 13 that the switch does not list, so for example level 20 returns
		// the purple icon.
		if(level >= 13)
		{
			resourceId = R.drawable.gem_purple;
		}
		return resourceId;
	}
	
	/**
	 * 根据一定规则，从level得到当前等级宝石选中状态的图片
	 */
	static public int getGemDownResourceId(int level)
	{
		int resourceId = -1;
		// Uses the same level bands as getGemResourceId, but returns the pressed drawables.
		switch (level)
		{
			case 0:
				resourceId = R.drawable.gem_basic_down;
				break;
			case 1:
			case 2:
			case 3:
				resourceId = R.drawable.gem_blue_down;
				break;
			case 4:
			case 5:
			case 6:
				resourceId = R.drawable.gem_green_down;
				break;
			case 7:
			case 8:
			case 9:
				resourceId = R.drawable.gem_yellow_down;
				break;
			case 10:
			case 11:
			case 12:
				resourceId = R.drawable.gem_red_down;
				break;
			case 13:
				resourceId = R.drawable.gem_purple_down;
				break;
		}
		
		if(level >= 13)
		{
			resourceId = R.drawable.gem_purple_down;
		}
		return resourceId;
	}

	/**
	 * 根据一定规则，从level得到当前等级宝石的小图片
	 */
	static public int getGemSmallResourceId(int level)
	{
		int resourceId = -1;
		// Unlike the other two lookups there is no case 0, so level 0 or any negative level
		// returns -1.
		switch (level)
		{
			case 1:
			case 2:
			case 3:
				resourceId = R.drawable.gem_small_blue;
				break;
			case 4:
			case 5:
			case 6:
				resourceId = R.drawable.gem_small_green;
				break;
			case 7:
			case 8:
			case 9:
				resourceId = R.drawable.gem_small_yellow;
				break;
			case 10:
			case 11:
			case 12:
				resourceId = R.drawable.gem_small_red;
				break;
			case 13:
				resourceId = R.drawable.gem_small_purple;
				break;
		}
		
		if(level >= 13)
		{
			resourceId = R.drawable.gem_small_purple;
		}
		return resourceId;
	}
	
	/**
	 * 根据分解装备，获得费用
	 */
	static public int getPay(Equipment equipment)
	{
		int[][] splitBattleSoul = AssetsFileLoader.getInstance().loadFromJsonFile(int[][].class, "common/battle_soul/gemSplit.json");
		// The table is indexed by colour, then by type; values outside its bounds throw
		// ArrayIndexOutOfBoundsException.
		return splitBattleSoul[equipment.getEquipmentRaw().getColor()][equipment.getEquipmentRaw().getType()];
	}

	static public float getGemRefine(Equipment equipment)
	{
		GemRefineItem[] gemRefineSc = GameModel.getInstance().getModelDataRoot()
				.getGemRefineModelData().getSc();
		EquipmentRaw raw = equipment.getEquipmentRaw();

		// The global refine table is indexed by equipment type, so each type carries its own
		// refine level.
		GemRefineItem refine = gemRefineSc[raw.getType()];
		int refineLevel=equipment.getMountLevel();
		
		//根据镶嵌等级和炼魂等级计算转化率
		int refinePercent;
		// Mount level sets the bonus per refine level: 6 to 10 gives 5 percent, 11 to 13 gives 10,
		// 14 to 17 gives 15, 18 to 20 gives 20, and anything else gives no bonus. For example,
		// mount level 12 with refine level 3 gives 100 + 30 = 130.
		switch (refineLevel) {
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			refinePercent=100+refine.getLv()*5;
			break;
		case 11:
		case 12:
		case 13:
			refinePercent=100+refine.getLv()*10;
			break;
		case 14:
		case 15:
		case 16:
		case 17:
			refinePercent=100+refine.getLv()*15;
			break;
		case 18:
		case 19:
		case 20:
			refinePercent=100+refine.getLv()*20;
			break;
		default:
			refinePercent=100;
			break;
		}

		// 精度四舍五入为两位
		BigDecimal big = new BigDecimal(refinePercent / 100.0f);
		// 1.3f is not exact in binary, so it is rounded half up to two places (1.30) before
		// converting back; 130 percent returns 1.3.
		big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
		return big.floatValue();
	}

}
