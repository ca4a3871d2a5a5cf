/*
 * Loads troop status animation descriptions per id from JSON assets under
 * PathDefine.TROOP_STATUS_ANIM_FILE_PATH, through a lazily created singleton.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class TroopStatusAnimRawDataMgr extends DataManager<Integer, TroopStatusAnimRaw>
{
	public static TroopStatusAnimRawDataMgr _instance = null;
	public static TroopStatusAnimRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new TroopStatusAnimRawDataMgr();
		return _instance;
	}
	
	@Override
	protected TroopStatusAnimRaw loadData(Integer id)
	{
		// The id is appended directly to the path prefix before ".json", so any separator has to
		// be part of the constant itself.
		return AssetsFileLoader.getInstance().loadFromJsonFile(TroopStatusAnimRaw.class,PathDefine.TROOP_STATUS_ANIM_FILE_PATH + id + ".json");
	}
}
