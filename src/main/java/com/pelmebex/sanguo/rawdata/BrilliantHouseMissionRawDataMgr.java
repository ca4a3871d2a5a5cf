/*
 * Loads one BrilliantHouseMissionRaw per integer key from a JSON asset and exposes it through a
 * lazily created single instance. The key is spliced into the file name, so key 3 reads
 * common/tiger_mission/tiger_mission/mission_3.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BrilliantHouseMissionRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BrilliantHouseMissionRawDataMgr extends
		DataManager<Integer, BrilliantHouseMissionRaw> {

	private static BrilliantHouseMissionRawDataMgr _instance = null;

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static BrilliantHouseMissionRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BrilliantHouseMissionRawDataMgr();
		}
		return _instance;
	}

	private BrilliantHouseMissionRawDataMgr() {

	}

	@Override
	protected BrilliantHouseMissionRaw loadData(Integer key) {
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				BrilliantHouseMissionRaw.class,
				"common/tiger_mission/tiger_mission/mission_" + key + ".json");
	}

}
