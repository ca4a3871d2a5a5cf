/*
 * Loads soldier animation descriptions, one JSON asset per animation id, through a lazily created
 * singleton that overrides DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class SoldierAnimRawDataMgr extends DataManager<Integer, SoldierAnimRaw>
{
	private static SoldierAnimRawDataMgr _instance = null;

	public static SoldierAnimRawDataMgr getInstance()
	{
		if (_instance == null)
			_instance = new SoldierAnimRawDataMgr();
		return _instance;
	}

	private SoldierAnimRawDataMgr()
	{
	}

	@Override
	protected SoldierAnimRaw loadData(Integer soldierAnimId)
	{
		// The path is PathDefine.SOLDIER_ANIM_FILE_PATH followed by the id and ".json", so id 5
		// ends in "5.json".
		return AssetsFileLoader.getInstance().loadFromJsonFile(SoldierAnimRaw.class, PathDefine.SOLDIER_ANIM_FILE_PATH + soldierAnimId + ".json");
	}
}
