/*
 * Defines the fixed codes for equipment attributes and types, and the name tables. It also
 * provides two parameter tables that are read from JSON assets through AssetsFileLoader on first
 * use. Each getter keeps its table in a static field and returns that same array on later calls. A
 * null or zero-length result leaves the field looking unloaded, so the next call tries the load
 * again.
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class EquipmentDefine
{
	/** 包含的属性最大个数*/
	public static final int REFINE_ATT_NUM = 11;
	/** 普通攻击*/
	public static final int REFINE_ATT_NORMAL_DAM = 0;
	/** 普通防御*/
	public static final int REFINE_ATT_NORMAL_DEF = 1;
	/** 战法攻击*/
	public static final int REFINE_ATT_SKILL_DAM = 2;
	/** 战法防御*/
	public static final int REFINE_ATT_SKILL_DEF = 3;
	/** 策略攻击*/
	public static final int REFINE_ATT_STG_DAM = 4;
	/** 策略防御*/
	public static final int REFINE_ATT_STG_DEF = 5;
	/** 带兵数*/
	public static final int REFINE_ATT_SOLDIER_NUM = 6;
	/** 暴击率*/
	public static final int REFINE_ATT_CRITICAL = 7;
	/** 闪避率*/
	public static final int REFINE_ATT_DODGE = 8;
	/** 格挡率*/
	public static final int REFINE_ATT_BLOCK = 9;
	/** 反击率*/
	public static final int REFINE_ATT_COUNTER_ATTACK = 10;
	
	
	/** 提升被暴击的概率*/
	public static final int REFINE_ATT_UPGRADE_HURT = 11;
	/** 减少受伤害*/
	public static final int REFINE_ATT_REDUCE_HURT = 12;
	
	/** 武器类型*/
	public static final byte WEAPOND_TYPE = 0;
	/** 盔甲类型*/
	public static final byte ARMOR_TYPE = 1;
	/** 坐骑类型*/
	public static final byte HORSE_TYPE = 2;
	/** 披风类型*/
	public static final byte MANTEAU_TYPE = 3;
	/** 兵书类型*/
	public static final byte BOOK_TYPE = 4;
	/** 兵符类型*/
	public static final byte BING_FU_TYPE = 5;
	/** 聚魔类型*/
	public static final byte JU_MA_TYPE = 6;
	/** 阵符类型*/
	public static final byte FA_ZHEN_TYPE = 7;
	/** 炉鼎类型*/
	public static final byte LU_DUN_TYPE = 8;
	
	/**
	 *各个颜色装备合成一件橙装需要碎片的个数
	 */
	public static final byte[] PIECE_NUM = {0, 0, 2, 5, 10, 20};
	
	/**
	 * Holds nine names, the same count as the type codes WEAPOND_TYPE (0) through LU_DUN_TYPE (8);
	 * some names appear more than once.
	 */
	public static final String[] MAIN_ATTRIBUTE_NAMES = {"普通攻击", "普通防御",  "战法攻击", "战法防御",  "策略攻击",  "带兵数", "战法防御", "策略防御", "普通防御"};
	/**
	 * Indexed by the REFINE_ATT_* codes 0 to 10: each entry names the attribute with the same
	 * code, and the length of 11 matches REFINE_ATT_NUM.
	 */
	public static final String[] REFINE_ATTRIBUTE_NAMES = {"普通攻击", "普通防御",  "战法攻击", "战法防御",  "策略攻击", "策略防御",  "带兵数", "暴击率", "闪避率", "抵挡率", "反击率"};
	
	/**
	 * Cached table for getGrowth; it is null until the first successful load.
	 */
	private static byte[][] upgradePriceColorEffect;
	private static short[][] addSoilderEffectParam;
	
	public static byte[][] getGrowth()
	{
		// An empty array counts as not loaded, so an asset that parses to an empty array is read
		// again on every call.
		if(upgradePriceColorEffect == null || upgradePriceColorEffect.length == 0)
		{
			upgradePriceColorEffect = AssetsFileLoader.getInstance().loadFromJsonFile(byte[][].class, "common/equipment_effect_prarm/equipment_add_soilder_effect_param.json");
		
		}
		return upgradePriceColorEffect;
	}
	
	/**
	 * Cached the same way as getGrowth, but returns a short[][] read from the upgrade price/color
	 * effect asset.
	 */
	public static short[][] getUpgradeBaseCOST()
	{
		if(addSoilderEffectParam == null || addSoilderEffectParam.length == 0)
		{
			addSoilderEffectParam = AssetsFileLoader.getInstance().loadFromJsonFile(short[][].class, "common/equipment_effect_prarm/equipment_upgrade_price_color_effect.json");
		}
		return addSoilderEffectParam;
	
	}
}
