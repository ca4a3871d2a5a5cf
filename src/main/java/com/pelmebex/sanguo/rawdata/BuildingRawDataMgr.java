/*
 * Supplies BuildingRaw records to the DataManager base, reading one JSON asset per building id
 * through the shared AssetsFileLoader.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BuildingRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BuildingRawDataMgr extends DataManager<Integer, BuildingRaw>{

	private static BuildingRawDataMgr _instance = null;
	
	
	public static BuildingRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BuildingRawDataMgr();
		}
		return _instance;
	}
	
	private BuildingRawDataMgr(){
		
	}



	@Override
	protected BuildingRaw loadData(Integer id) {
		// Id 12 maps to common/building/build_12.json, and the result is whatever the loader
		// returns for that path.
		return AssetsFileLoader.getInstance().loadFromJsonFile(BuildingRaw.class,"common/building/build_"+id+".json");
	}

}
