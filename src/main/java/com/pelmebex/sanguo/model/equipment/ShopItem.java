/*
 * Pairs a shop item's static ShopItemRaw data with a current count that starts at zero; curNum is
 * package-private, so only code in this package can change it.
 */
package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;

/**
 * 商店物品对象
 * 
 */

public class ShopItem {

	/**
	 * 构造函数
	 * 
	 * @param raw 商店物品静态数据对象
	 */
	public ShopItem(ShopItemRaw raw) {
		this.curNum = 0;
		this.rawData = raw;
	}

	public final ShopItemRaw getRawData() {
		return rawData;
	}

	public final int getCurNum() {
		return curNum;
	}

	ShopItemRaw rawData;
	int curNum;

}
