package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * Base upgrade prices per level (index level-1), loaded once from the same table as Equipment's.
 */
public class WarDefendBetterUtil {
	private static int[] priceArray = null;

	public static int[] getPriceArray() {
		if (priceArray == null || priceArray.length == 0) {
			priceArray = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/equipment_effect_prarm/equipment_upgrade_price_base_prame.json");
		}
		return priceArray;
	}
}
