/*
 * Joins the static shop items, loaded once from an asset JSON file, with the per-item counts that
 * the server sends in numList. Counts are matched to items by position. getShopItemList builds and
 * caches the list on first use and applies the counts. RefreshShopItemList reapplies counts after
 * numList changes. getVisibleShopItemList filters the cached list by player level.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店数据("sh")：商品列表来自商店配置，各商品的限购数量(nl)由服务器按同样的顺序下发
 */
public class ShopData extends ModelDataSimple {

	public static final String NUM_LIST = "nl";

	@SerializedName(NUM_LIST)
	private byte[] numList = new byte[0];

	/**
	 * Gson skips transient fields, so this list is never read from JSON and is rebuilt lazily on
	 * first access.
	 */
	private transient ArrayList<ShopItem> shopItemList = null;

	private ArrayList<ShopItem> getShopItemList() {
		if (shopItemList == null) {
			// The field is assigned before RefreshShopItemList runs at the end. That call
			// re-enters this method, and the non-null field makes the nested call return the list
			// instead of loading the file again.
			shopItemList = new ArrayList<ShopItem>();
			ShopItemRaw[] raws = AssetsFileLoader.getInstance().loadFromJsonFile(ShopItemRaw[].class, PathDefine.SHOP_ITEM_LIST_FILE);
			for (ShopItemRaw raw : raws) {
				shopItemList.add(new ShopItem(raw));
			}
			RefreshShopItemList();
		}
		return shopItemList;
	}

	/**
	 * 把服务器下发的限购数量写入各商品
	 */
	public void RefreshShopItemList() {
		List<ShopItem> list = getShopItemList();
		// The loop stops at the shorter length. With 5 items and 3 counts, items 0–2 are updated
		// and items 3–4 keep their previous curNum. Extra counts are ignored.
		for (int i = 0; i < list.size() && i < numList.length; i++) {
			list.get(i).curNum = numList[i];
		}
	}

	/**
	 * @param level 玩家等级
	 * @return 限量资源包(装备编号10000)与装备需求等级不高于玩家等级的商品
	 */
	public List<ShopItem> getVisibleShopItemList(int level) {
		List<ShopItem> visible = new ArrayList<ShopItem>();
		for (ShopItem item : getShopItemList()) {
			// Because || short-circuits, getEquipmentRaw is never called for id 10000.
			if (item.getRawData().getEquimentRawId() == 10000
					|| item.getRawData().getEquipmentRaw().getRequireLevel() <= level) {
				visible.add(item);
			}
		}
		return visible;
	}
}
