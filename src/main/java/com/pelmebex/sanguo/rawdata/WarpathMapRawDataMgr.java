/*
 * Provides one shared instance that turns an integer map id into its parsed WarpathMapRaw by using
 * the asset loader's JSON reader.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * Loads one warpath map per id, e.g. id 1 reads "common/warpathMap/wm_1.json".
 */
public class WarpathMapRawDataMgr extends DataManager<Integer, WarpathMapRaw>
{
	/**
	 * Created on the first getInstance call and kept from then on; the private constructor
	 * prevents any other instance.
	 */
	private static WarpathMapRawDataMgr _instance = null;

	public static WarpathMapRawDataMgr getInstance()
	{
		if (_instance == null)
			_instance = new WarpathMapRawDataMgr();
		return _instance;
	}

	private WarpathMapRawDataMgr()
	{
	}

	@Override
	protected WarpathMapRaw loadData(Integer mapId)
	{
		return AssetsFileLoader.getInstance().loadFromJsonFile(WarpathMapRaw.class, "common/warpathMap/wm_" + mapId + ".json");
	}
}
