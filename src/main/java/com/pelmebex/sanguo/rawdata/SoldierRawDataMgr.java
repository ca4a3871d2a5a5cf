/*
 * Loads soldier records from per-id JSON assets through a lazily created singleton that overrides
 * DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class SoldierRawDataMgr extends DataManager<Integer, SoldierRaw>
{
	private static SoldierRawDataMgr _instance = null;
	public static SoldierRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new SoldierRawDataMgr();
		return _instance;
	}
	private SoldierRawDataMgr()
	{
	}

	@Override
	protected SoldierRaw loadData(Integer soldierRawId)
	{
		// Id 3 reads "common/soldier/soldier_3.json", with the id written into the file name
		// unpadded.
		return AssetsFileLoader.getInstance().loadFromJsonFile(SoldierRaw.class, "common/soldier/soldier_"+soldierRawId+".json");
	}
}
