/*
 * Singleton DataManager that maps a boss id to its line-up data in common/boss/bs_<id>.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BossEmbattleRawDataMgr extends DataManager<Integer, BossRaw> {
	private static BossEmbattleRawDataMgr _instance = null;

	public static BossEmbattleRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BossEmbattleRawDataMgr();
		}

		return _instance;
	}

	private BossEmbattleRawDataMgr() {
	}
	
	@Override
	protected BossRaw loadData(Integer bossId) {
		// Boss id 5, for example, reads common/boss/bs_5.json and parses it into a BossRaw.
		return AssetsFileLoader.getInstance().loadFromJsonFile(BossRaw.class,"common/boss/bs_"+bossId+".json");
	}
}
