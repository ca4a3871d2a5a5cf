/*
 * Loads science definitions as ScienceRaw, one JSON asset per Short id, through a single shared
 * DataManager instance.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class ScienceRawDataMgr extends DataManager<Short, ScienceRaw>
{
	private static ScienceRawDataMgr _instance = null;

	public static ScienceRawDataMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new ScienceRawDataMgr();
		}
		return _instance;
	}

	private ScienceRawDataMgr()
	{

	}

	@Override
	protected ScienceRaw loadData(Short rawId)
	{
		// The Short key prints in decimal, so key 12 reads common/science/sc_12.json.
		return AssetsFileLoader.getInstance().loadFromJsonFile(ScienceRaw.class, "common/science/sc_" + rawId + ".json");
	}
}
