/*
 * Provides CityRaw records for the DataManager base, parsing one JSON asset per city id through
 * the shared AssetsFileLoader.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class CityRwaDataMgr extends DataManager<Integer, CityRaw>{

	private static CityRwaDataMgr _instance = null;
	
	
	public static CityRwaDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CityRwaDataMgr();
		}
		return _instance;
	}
	
	private CityRwaDataMgr(){
		
	}

	@Override
	protected CityRaw loadData(Integer cityId) {
		// City id 8 reads common/city/ct_8.json.
		return AssetsFileLoader.getInstance().loadFromJsonFile(CityRaw.class,"common/city/ct_"+cityId+".json");
	}
}
