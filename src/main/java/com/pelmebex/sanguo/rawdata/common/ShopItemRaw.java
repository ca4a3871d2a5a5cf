/*
 * Holds a shop item's equipment id and number limit. On first request it looks up the matching
 * EquipmentRaw through EquipmentRawDataMgr and caches the result.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;

/**
 * 商店物品；装备编号10000为限量资源包
 */
public class ShopItemRaw {
	private int equimentRawId;
	private int numberLimit;
	/**
	 * transient keeps this cache out of Java serialization, and out of Gson by default.
	 */
	private transient EquipmentRaw equipmentRaw;

	public int getEquimentRawId() {
		return equimentRawId;
	}

	public int getNumberLimit() {
		return numberLimit;
	}

	public EquipmentRaw getEquipmentRaw() {
		// A null result is not cached, so the lookup is repeated on every call until it returns
		// something.
		if (equipmentRaw == null) {
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(equimentRawId);
		}
		return equipmentRaw;
	}
}
