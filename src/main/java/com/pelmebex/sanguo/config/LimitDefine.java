/*
 * Collects fixed numeric limits used by game rules as constants, plus one table lookup keyed by
 * VIP level.
 */
package com.pelmebex.sanguo.config;

public class LimitDefine {
	/** 背包空间上限 **/
	public static final byte WAREHOUSE_SPACE_MAX = 50;
	/** vip几以上可以使用背包批量出售功能 **/
	public static final short WAREHOUSE_BATCH_SELL = 51;
	/** 金币充值时，对于任意单笔充值额不少于此值 **/
	public static final int RECHARGE_MIN_AMOUNT = 1;
	/** vip几以上可以购买军令 **/
	public static final short VIP_LEVEL_BUYJUNLING = 4;
	/** 玩家军令上限（加上vip军令提升值后还是要比这个值小）  **/
	public static final short PLAYERINFO_JUNLING_MAX = 50;
	/** 装备强制出售颜色上限 **/
	public static final byte EQUIPMENT_FORCESELL_COLOR = 2;
	/** 商城出售强制出售的最小 VIP 颜色 **/
	public static final byte SHOP_EQUIPMENT_VIPCOLOR = 4;
	/** 商城出售强制出售的最小 VIP 等级 **/
	public static final byte SHOP_EQUIPMENT_VIPLEVEL = 5;
	/** 任意武将升级界面开启黄兵附所需vip等级**/
	public static final short VIP_LEVEL_UPGRADE = 3;
	/** 表ChatBiao中黄兵图标的编号**/
	public static final byte YELLOW_BINGFU = 3;
	
	/** 
	 * 根据vip等级获取vip建筑中的 资源追回 免费最大次数
	 * **/
	public static final byte getVipLevelBuyBuild(int level){
		// Fifteen entries indexed directly by level, so valid levels are 0 to 14, e.g. level 5
		// gives 6; any other level throws ArrayIndexOutOfBoundsException. The table is rebuilt on
		// every call.
		final byte vipLevelBuildLess[] = new byte[]{
			3, 3, 4, 4, 5, 6, 6, 
			7, 7, 8, 9, 9, 9,
			9, 9
		};
		return vipLevelBuildLess[level];
	}
}
