/*
 * Supplies EquipmentRaw records, one JSON asset per id, and folds negative ids onto positive ones
 * before the lookup.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class EquipmentRawDataMgr extends DataManager<Integer, EquipmentRaw>{

	private static EquipmentRawDataMgr _instance = null;
	
	
	public static EquipmentRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new EquipmentRawDataMgr();
		}
		return _instance;
	}
	
	private EquipmentRawDataMgr(){
		
	}

	@Override
	protected EquipmentRaw loadData(Integer equipmentRawId) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(EquipmentRaw.class,"common/equipment/eq_"+equipmentRawId+".json");
	}
	
	@Override
	public EquipmentRaw getData(Integer key) {
		// Math.abs makes -15 and 15 fetch the same record, eq_15.json, because the base receives
		// 15 for both.
		return super.getData(Math.abs(key));
	}
	
	

}
