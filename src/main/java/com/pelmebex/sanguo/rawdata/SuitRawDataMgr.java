/*
 * Returns suit records by suit id, searching a preloaded array first and otherwise reading a
 * per-suit JSON asset. Unlike its neighbours, it does not extend DataManager.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SuitRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class SuitRawDataMgr
{
	private static SuitRawDataMgr _instance = null;
	public static SuitRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new SuitRawDataMgr();
		return _instance;
	}
	
	private SuitRawDataMgr()
	{
	}
	public SuitRaw[] suitRaws;
	/**
	 * Holds the most recent record read from an asset. Lookups never read it back, so every array
	 * miss reads the file again.
	 */
	private SuitRaw _data = null;
	
	public SuitRaw getData(int key)
	{
		if(suitRaws!=null){
			for(int i = 0;i<suitRaws.length;i++){
				if(suitRaws[i].getSuitId()== key){
					return suitRaws[i];
				}
			}
		}
	
		_data = AssetsFileLoader.getInstance().
		loadFromJsonFile(SuitRaw.class, "common/suit/suit_"+key+".json");
		return _data;
	}

}
