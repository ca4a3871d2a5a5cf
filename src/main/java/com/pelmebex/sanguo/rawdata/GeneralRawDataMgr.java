/*
 * Maps an integer id to a GeneralRaw by reading one JSON asset per id, through a single shared
 * instance of a DataManager subclass that is created on first call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class GeneralRawDataMgr extends DataManager<Integer, GeneralRaw>
{
	private static GeneralRawDataMgr _instance = null;

	public static GeneralRawDataMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new GeneralRawDataMgr();
		}
		return _instance;
	}

	private GeneralRawDataMgr()
	{

	}

	@Override
	protected GeneralRaw loadData(Integer rawId)
	{
		// The id is appended in decimal, so id 105 reads common/general/gen_105.json.
		GeneralRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(GeneralRaw.class, 
				"common/general/gen_" + rawId + ".json");
		return raw;
	}
}
