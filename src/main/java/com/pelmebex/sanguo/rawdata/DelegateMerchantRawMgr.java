/*
 * Supplies DelegateMerchantRaw records to the DataManager base, reading one JSON asset per
 * merchant id through AssetsFileLoader.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class DelegateMerchantRawMgr extends DataManager<Integer, DelegateMerchantRaw>{

	private static DelegateMerchantRawMgr _instance = null;
	
	
	public static DelegateMerchantRawMgr getInstance() {
		if (_instance == null) {
			_instance = new DelegateMerchantRawMgr();
		}
		return _instance;
	}
	
	private DelegateMerchantRawMgr(){
		
	}



	@Override
	protected DelegateMerchantRaw loadData(Integer merchantId) {
		// Merchant id 3 reads common/delegateMerchant/mc_3.json.
		return AssetsFileLoader.getInstance().loadFromJsonFile(DelegateMerchantRaw.class,"common/delegateMerchant/mc_"+merchantId+".json");
	}
	
	

}
