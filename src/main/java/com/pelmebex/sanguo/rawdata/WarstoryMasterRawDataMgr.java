/*
 * Loads warstory master records from per-id JSON assets through a lazily created singleton that
 * overrides DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarstoryMasterRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class WarstoryMasterRawDataMgr extends DataManager<Integer, WarstoryMasterRaw>
{
	/**
	 * Created on the first getInstance call; the private constructor keeps it the only instance.
	 */
	private static WarstoryMasterRawDataMgr _instance = null;

	public static WarstoryMasterRawDataMgr getInstance()
	{
		if (_instance == null)
			_instance = new WarstoryMasterRawDataMgr();
		return _instance;
	}

	private WarstoryMasterRawDataMgr()
	{
	}

	@Override
	protected WarstoryMasterRaw loadData(Integer wsmId)
	{
		// Id 8 reads "common/warstory_master/wsm_8.json", with the id appended unpadded.
		return AssetsFileLoader.getInstance().loadFromJsonFile(WarstoryMasterRaw.class, "common/warstory_master/wsm_" + wsmId + ".json");
	}
}
