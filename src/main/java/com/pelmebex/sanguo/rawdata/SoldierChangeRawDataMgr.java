/*
 * Reads one shared JSON table of soldier-change entries through the asset loader and returns the
 * entry at the soldier id's position.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 按兵种编号从兵种转换总表中取数据
 */
public class SoldierChangeRawDataMgr extends DataManager<Integer, SoldierChangeRaw>
{
	private static SoldierChangeRawDataMgr _instance = null;
	
	public static SoldierChangeRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new SoldierChangeRawDataMgr();
		return _instance;
	}
	
	private SoldierChangeRawDataMgr()
	{
	}
	
	@Override
	protected SoldierChangeRaw loadData(Integer soldierId)
	{
		// The whole table is parsed on every loadData call, not only the requested entry.
		SoldierChangeRaw[] allChgs = AssetsFileLoader.getInstance().loadFromJsonFile(SoldierChangeRaw[].class, "common/soldierchange/soldierchange.json");
		// The id is a zero-based array index: id 0 returns the first entry, and an id at or beyond
		// the table length throws ArrayIndexOutOfBoundsException.
		return allChgs[soldierId];
	}

}
