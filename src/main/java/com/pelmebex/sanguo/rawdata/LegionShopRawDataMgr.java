/*
 * Loads one legion shop entry as a LegionShopRaw per integer id from a JSON asset, via a single
 * DataManager instance created on first call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.LegionShopRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class LegionShopRawDataMgr  extends DataManager<Integer, LegionShopRaw>{
	private static LegionShopRawDataMgr instance;
	
	private LegionShopRawDataMgr(){
		
	}
	
	public static LegionShopRawDataMgr getInstance(){
		if(null == instance){
			instance = new LegionShopRawDataMgr();
		}
		
		return instance;
	}

	@Override
	protected LegionShopRaw loadData(Integer id) {
		// Id 7 maps to common/legion/Group_shop/shop_7.json; the capitals in the folder name are
		// part of the asset path.
		return AssetsFileLoader.getInstance().loadFromJsonFile(LegionShopRaw.class, "common/legion/Group_shop/shop_" + id + ".json");
	}
}
