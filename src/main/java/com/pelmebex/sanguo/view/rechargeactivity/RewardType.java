/*
 * Turns reward codes, each an int type paired with a value, into display text and drawable
 * resource ids. The int constants are the type codes. Each method switches on them and returns an
 * empty string, or 0 for the icon lookups, when a type has no case. For general, equipment and
 * badge rewards the value is a record id looked up in a raw-data manager for a name; for the other
 * types it is an amount printed beside a fixed Chinese label. getRewardContent builds on
 * getRewardInfoByTypeAndNum to join several rewards into one comma-separated line.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;

/**
 * All members are static, so the methods are called on the class itself.
 */
public class RewardType {

	/**
	 * Codes run from 1 to 29 with no gaps and no duplicates. A new type needs a new constant plus
	 * a case in every method that should handle it, because any type without a case falls through
	 * to the empty or zero default.
	 */
	public static final int GENERAL = 1;//武将
	public static final int EQUIPMENT = 2;//装备
	public static final int SILVER = 3;//银币
	public static final int GOLD = 4;//金币
	public static final int POWER = 5;//军功
	public static final int ORDER = 6;//军令
	public static final int PRESTIGE = 7;//威望
	public static final int SOULSTONE = 8;//魂石
	public static final int WARPATHSOUL = 9;//级战魂
	public static final int SHOWGIRL = 10;//仕女
	public static final int FRAGMENT = 11;//仕女碎片
	public static final int HONOUR = 12;//荣誉
	public static final int RECORD = 13;//战绩
	/**
	 * Declared among the earlier codes but valued 29, one above REFINING_MATRIX_STONE, so the next
	 * free code is 30.
	 */
	public static final int JING_JUANG = 29;	//金券

	
	public static final int BLUELIFESOUL = 14;//蓝命魂
	public static final int PURPLELIFESOUL = 15;//紫命魂
	public static final int FEATHER = 16;//兽羽
	public static final int SHELL = 17;//珠贝
	public static final int WOOD = 18;//森木
	public static final int JEWEL = 19;//美玉
	public static final int COPPER = 20;//赤铜
	public static final int SHENWU = 21;//神武点
	public static final int HUIZHANG = 22;//徽章
	public static final int HUIZHANG_CHIP = 23;//徽章碎片
	public static final int FARM_FOOD_TYPE = 24;	// 屯田粮草
	public static final int HIGH_LEV_FRAGMENT = 25;//高阶仕女碎片
	public static final int JUN_TUN_GONG_XUN = 26;	// 军团功勋
	public static final int TIAN_XIA_BI = 27;		// 天下币
	public static final int REFINING_MATRIX_STONE = 28;		// 炼阵石
	
	/**
	 * Builds an amount-first label, so (SILVER, 500) gives "500银币". GENERAL, EQUIPMENT and
	 * HUIZHANG treat rewardValue as a record id and return only that record's name, with no
	 * amount. SHOWGIRL has no case and returns "", so show-girl rewards have to be formatted by
	 * the caller, as getRewardContent does.
	 */
	public static String getRewardInfoByTypeAndNum(int rewardType,int rewardValue){
		String result = "";
		switch(rewardType){
		case GENERAL:
			result= GeneralRawDataMgr.getInstance().getData(rewardValue).getName();
			break;
		case EQUIPMENT:
			result = EquipmentRawDataMgr.getInstance().getData(rewardValue).getName();
			break;
		case SILVER:			
			result = rewardValue + "银币";
			break;
		case GOLD:			
			result = rewardValue + "金币";
			break;
		case POWER:
			result = rewardValue + "军功";			
			break;
		case ORDER:
			result = rewardValue + "军令";			
			break;
		case PRESTIGE:
			result = rewardValue + "威望";			
			break;
		case WARPATHSOUL:
			result = rewardValue + "级战魂";			
			break;
		case SOULSTONE:
			result = rewardValue + "魂石";			
			break;
		case FRAGMENT:
			result = rewardValue + "个仕女图";			
			break;
		case HONOUR:
			result = rewardValue + "荣誉值";			
			break;
		case RECORD:
			result = rewardValue + "战绩值";			
			break;
		case BLUELIFESOUL:
			result = rewardValue + "蓝命魂";			
			break;
		case PURPLELIFESOUL:
			result = rewardValue + "紫命魂";			
			break;
		case FEATHER:
			result = rewardValue + "兽羽";			
			break;
		case SHELL:
			result = rewardValue + "珠贝";			
			break;
		case WOOD:
			result = rewardValue + "森木";			
			break;
		case JEWEL:
			result = rewardValue + "美玉";			
			break;
		case COPPER:
			result = rewardValue + "赤铜";			
			break;
		case SHENWU:
			result = rewardValue + "神武点";			
			break;
		case HUIZHANG:
			result = BadgeRawDataMgr.getInstance().getData((rewardValue)).getName();			
			break;
		// Returns the empty string on purpose, just as an unknown type does;
		// getRewardInfoByTypeAnd does give this type a label.
		case FARM_FOOD_TYPE:
			break;
		case HUIZHANG_CHIP:
			result = rewardValue + "徽章碎片";
			break;
		case HIGH_LEV_FRAGMENT:
			result = rewardValue + "个高级图";
			break;
		case JUN_TUN_GONG_XUN:
			result = rewardValue + "军团功勋";
			break;
		case TIAN_XIA_BI:
			result = rewardValue + "天下币";
			break;
		case REFINING_MATRIX_STONE:
			result = rewardValue + "炼阵石";
			break;
		case JING_JUANG:
			result = rewardValue + "金券";
			break;
		}
		return result;
	}
	
	/**
	 * Returns the name without any amount, so GOLD gives "金币". Only amount-style types have cases
	 * here. GENERAL, EQUIPMENT, SHOWGIRL and HUIZHANG yield "", because their names depend on a
	 * record id that this method does not receive.
	 */
	public static String getRewardInfoByTypeAnd(int rewardType){
		String result = "";
		switch(rewardType){
		case SILVER:			
			result = "银币";
			break;
		case GOLD:			
			result = "金币";
			break;
		case POWER:
			result = "军功";			
			break;
		case ORDER:
			result = "军令";			
			break;
		case PRESTIGE:
			result = "威望";			
			break;
		case WARPATHSOUL:
			result = "级战魂";			
			break;
		case SOULSTONE:
			result = "魂石";			
			break;
		case FRAGMENT:
			result = "秀女碎片";			
			break;
		case HONOUR:
			result = "荣誉值";			
			break;
		case RECORD:
			result = "战绩值";			
			break;
		case BLUELIFESOUL:
			result = "蓝命魂";			
			break;
		case PURPLELIFESOUL:
			result = "紫命魂";			
			break;
		case FEATHER:
			result = "兽羽";			
			break;
		case SHELL:
			result = "珠贝";			
			break;
		case WOOD:
			result = "森木";			
			break;
		case JEWEL:
			result = "美玉";			
			break;
		case COPPER:
			result = "赤铜";			
			break;
		case SHENWU:
			result = "神武点";			
			break;
		case HUIZHANG_CHIP:
			result = "徽章碎片";
			break;
		// FARM_FOOD_TYPE is labelled with the food name.
		case FARM_FOOD_TYPE:
			result = "粮草";
			break;
		case HIGH_LEV_FRAGMENT:
			result = "高级仕女图";
			break;
		case TIAN_XIA_BI:
			result = "天下币";
			break;
		case JUN_TUN_GONG_XUN:
			result = "军团功勋";
			break;
		case REFINING_MATRIX_STONE:
			result = "炼阵石";
			break;
		case JING_JUANG:
			result = "金券";
			break;
		}
		return result;
	}
	
	
	/**
	 * Builds a label-first string with an X before the amount, so (GOLD, 20) becomes "金币X20". The
	 * id-based types return just the record name, as in getRewardInfoByTypeAndNum. FARM_FOOD_TYPE
	 * and SHOWGIRL have no case here and return "".
	 */
	public static String getRewardInfoByTypeAndNum2(int rewardType,int rewardValue){
		String result = "";
		switch(rewardType){
		case GENERAL:
			result= GeneralRawDataMgr.getInstance().getData(rewardValue).getName();
			break;
		case EQUIPMENT:
			result = EquipmentRawDataMgr.getInstance().getData(rewardValue).getName();
			break;
		case SILVER:			
			result = "银币X" + rewardValue;
			break;
		case GOLD:			
			result = "金币X" + rewardValue;
			break;
		case POWER:
			result = "军功X" + rewardValue;			
			break;
		case ORDER:
			result = "军令X" + rewardValue;			
			break;
		case PRESTIGE:
			result = "威望X" + rewardValue;			
			break;
		case WARPATHSOUL:
			result = "级战魂X" + rewardValue;			
			break;
		case SOULSTONE:
			result = "魂石X" + rewardValue;			
			break;
		case FRAGMENT:
			result = "仕女图X" + rewardValue;			
			break;
		case HONOUR:
			result = "荣誉值X" + rewardValue;			
			break;
		case RECORD:
			result = "战绩值X" + rewardValue;			
			break;
		case BLUELIFESOUL:
			result = "蓝命魂X" + rewardValue;			
			break;
		case PURPLELIFESOUL:
			result = "紫命魂X" + rewardValue;			
			break;
		case FEATHER:
			result = "兽羽X" + rewardValue;			
			break;
		case SHELL:
			result = "珠贝X" + rewardValue;			
			break;
		case WOOD:
			result = "森木X" + rewardValue;			
			break;
		case JEWEL:
			result = "美玉X" + rewardValue;			
			break;
		case COPPER:
			result = "赤铜X" + rewardValue;			
			break;
		case SHENWU:
			result = "神武点X" + rewardValue;			
			break;
		case HUIZHANG:
			result = BadgeRawDataMgr.getInstance().getData(rewardValue).getName();			
			break;
		case HUIZHANG_CHIP:
			result = "徽章碎片X" + rewardValue;
			break;
		case HIGH_LEV_FRAGMENT:
			result = "高级仕女图X" + rewardValue;
			break;
		case JUN_TUN_GONG_XUN:
			result = "军团功勋X" + rewardValue;
			break;
		case TIAN_XIA_BI:
			result = "天下币X" + rewardValue;
			break;
		case REFINING_MATRIX_STONE:
			result = "炼阵石X" + rewardValue;
			break;
		case JING_JUANG:
			result = "金券X" + rewardValue;
			break;
		}
		return result;
	}
	
	/**
	 * rewardArray holds the type at index 0 and the value at index 1. It needs at least two
	 * elements, and at least three when the type is SHOWGIRL, because that case reads index 2 as a
	 * level. For {10, 7, 3} the result is "3级" followed by the name of show-girl record 7. GENERAL
	 * and HUIZHANG use getColorName here instead of getName, FARM_FOOD_TYPE returns "", and the
	 * remaining cases match getRewardInfoByTypeAndNum.
	 */
	public static String getRewardInfoByTypeAndNum3(int[] rewardArray){
		int rewardType = rewardArray[0];
		int rewardValue = rewardArray[1];
		String result = "";
		switch(rewardType){
		case GENERAL:
			result= GeneralRawDataMgr.getInstance().getData(rewardValue).getColorName();
			break;
		case EQUIPMENT:
			result = EquipmentRawDataMgr.getInstance().getData(rewardValue).getName();
			break;
		case SILVER:			
			result = rewardValue + "银币";
			break;
		case GOLD:			
			result = rewardValue + "金币";
			break;
		case POWER:
			result = rewardValue + "军功";			
			break;
		case ORDER:
			result = rewardValue + "军令";			
			break;
		case PRESTIGE:
			result = rewardValue + "威望";			
			break;
		case WARPATHSOUL:
			result = rewardValue + "级战魂";			
			break;
		case SOULSTONE:
			result = rewardValue + "魂石";			
			break;
		case SHOWGIRL:
			result = rewardArray[2] + "级"+ShowGirlRawDataMgr.getInstance().getData(rewardValue).getName();			
			break;
		case FRAGMENT:
			result = rewardValue + "个仕女图";			
			break;
		case HONOUR:
			result = rewardValue + "荣誉值";			
			break;
		case RECORD:
			result = rewardValue + "战绩值";			
			break;
		case BLUELIFESOUL:
			result = rewardValue + "蓝命魂";			
			break;
		case PURPLELIFESOUL:
			result = rewardValue + "紫命魂";			
			break;
		case FEATHER:
			result = rewardValue + "兽羽";			
			break;
		case SHELL:
			result = rewardValue + "珠贝";			
			break;
		case WOOD:
			result = rewardValue + "森木";			
			break;
		case JEWEL:
			result = rewardValue + "美玉";			
			break;
		case COPPER:
			result = rewardValue + "赤铜";			
			break;
		case SHENWU:
			result = rewardValue + "神武点";			
			break;
		case HUIZHANG:
			result = BadgeRawDataMgr.getInstance().getData(rewardValue).getColorName();			
			break;
		case HUIZHANG_CHIP:
			result = rewardValue + "徽章碎片";
			break;
		case HIGH_LEV_FRAGMENT:
			result = rewardValue + "个高级图";
			break;
		case JUN_TUN_GONG_XUN:
			result = rewardValue + "军团功勋";
			break;
		case TIAN_XIA_BI:
			result = rewardValue + "天下币";
			break;
		case REFINING_MATRIX_STONE:
			result = rewardValue + "炼阵石";
			break;
		case JING_JUANG:
			result = rewardValue + "金券";
			break;
		}
		return result;
	}
	
	/**
	 * Returns a drawable id for the reward icon, or 0 when no icon applies. GENERAL, EQUIPMENT and
	 * HUIZHANG break out with 0, and SHOWGIRL, FARM_FOOD_TYPE and unknown types have no case.
	 * Callers must treat 0 as no image.
	 */
	public static int getRewardResId(int rewardType,int rewardValue){
		int resId = 0;
		switch(rewardType){
		case GENERAL:
			break;
		case EQUIPMENT:
			break;
		case SILVER:			
			resId = R.drawable.giftbag_silver;
			break;
		case GOLD:			
			resId = R.drawable.giftbag_gold;
			break;
		case POWER:
			resId = R.drawable.giftbag_jg;			
			break;
		case ORDER:
			resId = R.drawable.giftbag_order;
			break;
		case PRESTIGE:
			resId = R.drawable.giftbag_ww;
			break;
		case WARPATHSOUL:
			// The only case whose result depends on rewardValue, which is passed straight to
			// GemConstant.getGemDownResourceId to pick the icon.
			resId = GemConstant.getGemDownResourceId(rewardValue);
			break;
		case SOULSTONE:
			resId = R.drawable.consumption_hunshi;
			break;
		case FRAGMENT:
			resId = R.drawable.beauty_show_fragment;			
			break;
		case HIGH_LEV_FRAGMENT:
			resId = R.drawable.beauty_show_high_fragment;			
			break;
		case HONOUR:
			resId = R.drawable.honour;
			break;
		case RECORD:
			resId = R.drawable.war_record;
			break;
		case BLUELIFESOUL:
			resId = R.drawable.blue_lifesoul;			
			break;
		case PURPLELIFESOUL:
			resId = R.drawable.purple_lifesoul;			
			break;
		case FEATHER:
			resId = R.drawable.material_collection_feather_reward;			
			break;
		case SHELL:
			resId = R.drawable.material_collection_shell_reward;			
			break;
		case WOOD:
			resId = R.drawable.material_collection_wood_reward;			
			break;
		case JEWEL:
			resId = R.drawable.material_collection_jade_reward;			
			break;
		case COPPER:
			resId = R.drawable.material_collection_copper_reward;			
			break;
		case SHENWU:
			resId = R.drawable.shenwu_icon;			
			break;
		case HUIZHANG:
			break;
		case HUIZHANG_CHIP:
			resId = R.drawable.badge_chip;
			break;
		case JUN_TUN_GONG_XUN:
			resId = R.drawable.jun_tuan_gong_xun;
			break;
		case TIAN_XIA_BI:
			resId = R.drawable.tian_xia_bi;
			break;
		case REFINING_MATRIX_STONE:
			resId = R.drawable.freedom_stone;
			break;
		case JING_JUANG:
			resId = R.drawable.jing_juang;
			break;
		}
		return resId;
	}
	
	/**
	 * Needs only the type. Because there is no value, it has no WARPATHSOUL case, so that type
	 * gives 0. Unlike getRewardResId, it maps FARM_FOOD_TYPE to R.drawable.res_food. Every other
	 * mapping matches getRewardResId.
	 */
	public static int getReclaimRewardResId(int rewardType){
		int resId = 0;
		switch(rewardType){
		case GENERAL:
			break;
		case EQUIPMENT:
			break;
		case SILVER:			
			resId = R.drawable.giftbag_silver;
			break;
		case GOLD:			
			resId = R.drawable.giftbag_gold;
			break;
		case POWER:
			resId = R.drawable.giftbag_jg;			
			break;
		case ORDER:
			resId = R.drawable.giftbag_order;
			break;
		case PRESTIGE:
			resId = R.drawable.giftbag_ww;
			break;
		case SOULSTONE:
			resId = R.drawable.consumption_hunshi;
			break;
		case FRAGMENT:
			resId = R.drawable.beauty_show_fragment;			
			break;
		case HONOUR:
			resId = R.drawable.honour;
			break;
		case RECORD:
			resId = R.drawable.war_record;
			break;
		case BLUELIFESOUL:
			resId = R.drawable.blue_lifesoul;			
			break;
		case PURPLELIFESOUL:
			resId = R.drawable.purple_lifesoul;			
			break;
		case FEATHER:
			resId = R.drawable.material_collection_feather_reward;			
			break;
		case SHELL:
			resId = R.drawable.material_collection_shell_reward;			
			break;
		case WOOD:
			resId = R.drawable.material_collection_wood_reward;			
			break;
		case JEWEL:
			resId = R.drawable.material_collection_jade_reward;			
			break;
		case COPPER:
			resId = R.drawable.material_collection_copper_reward;			
			break;
		case SHENWU:
			resId = R.drawable.shenwu_icon;			
			break;
		case HUIZHANG:
			break;
		case HUIZHANG_CHIP:
			resId = R.drawable.badge_chip;
			break;
		case FARM_FOOD_TYPE:
			resId = R.drawable.res_food;
			break;
		case HIGH_LEV_FRAGMENT:
			resId = R.drawable.beauty_show_high_fragment;
			break;
		case JUN_TUN_GONG_XUN:
			resId = R.drawable.jun_tuan_gong_xun;
			break;
		case TIAN_XIA_BI:
			resId = R.drawable.tian_xia_bi;
			break;
		case REFINING_MATRIX_STONE:
			resId = R.drawable.freedom_stone;
			break;
		case JING_JUANG:
			resId = R.drawable.jing_juang;
			break;
		}
		return resId;
	}
	
	/**
	 * Each row is {type, value}, or {type, id, level} for SHOWGIRL. Show-girl rows are built here
	 * as level + "级" + name, because getRewardInfoByTypeAndNum has no such case. Rows are joined
	 * with commas and no trailing comma, so {{3,500},{10,7,2}} gives "500银币,2级" plus the name of
	 * record 7. An empty array returns "". A row whose type yields "" still takes its comma slot,
	 * so {{24,100},{3,5}} gives ",5银币".
	 */
	public static String getRewardContent(int[][] rewards){
		String rewardContent = "";
		for(int i=0;i < rewards.length;i++){
			if(rewards[i][0] == RewardType.SHOWGIRL){
					rewardContent = rewardContent + rewards[i][2]+"级"+ShowGirlRawDataMgr.getInstance().getData(rewards[i][1]).getName();
			}else{
				rewardContent = rewardContent + RewardType.getRewardInfoByTypeAndNum(rewards[i][0], rewards[i][1]);					
			}
			if(i != rewards.length-1){
				rewardContent = rewardContent+",";
			}
		}
		return rewardContent;
	}
	
}
