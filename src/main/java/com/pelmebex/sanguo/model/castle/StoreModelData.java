/*
 * Holds the store's item array under the short JSON key si. The array is empty rather than null
 * when that key is missing.
 */
package com.pelmebex.sanguo.model.castle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 据点商店("csmd")
 */
public class StoreModelData extends ModelDataSimple {

	public static final String STORE_ITEMS = "si";

	@SerializedName(STORE_ITEMS)
	private StoreItem[] storeItems = new StoreItem[0];

	public StoreItem[] getStoreItems() {
		return storeItems;
	}
}
