/*
 * Loads NpcHelpLegioRaw entries by integer id, one JSON asset each, through a single shared
 * DataManager instance.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class NpcHelpLegioRawMgr extends DataManager<Integer, NpcHelpLegioRaw>{
	private static NpcHelpLegioRawMgr _instance = null;

	public static NpcHelpLegioRawMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new NpcHelpLegioRawMgr();
		}
		return _instance;
	}

	private NpcHelpLegioRawMgr()
	{

	}
	
	@Override
	protected NpcHelpLegioRaw loadData(Integer rawId) {
		// Each load logs the requested id at info level under the tag gg.
		Log.i("gg", "rawId:" + rawId);
		// Id 12 reads common/corps/team/tm_12.json.
		NpcHelpLegioRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(NpcHelpLegioRaw.class, 
				"common/corps/team/tm_" + rawId + ".json");
		return raw;
	}

}
