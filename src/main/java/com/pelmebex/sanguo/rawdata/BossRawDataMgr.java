/*
 * Singleton DataManager that loads king-boss data by id. It chooses between two asset sets by the
 * game season, which it derives from the current server time.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BossRawDataMgr extends DataManager<Integer, BossRaw> {
	private static BossRawDataMgr _instance = null;

	public static BossRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BossRawDataMgr();
		}

		return _instance;
	}

	private BossRawDataMgr() {
	}
	
	@Override
	protected BossRaw loadData(Integer bossId) {
		BossRaw raw;
		// The season is computed each time loadData runs, from the server time held in GameModel,
		// so the chosen set depends on when the load happens.
		int season = Common.getGameSeason(
				GameModel.getInstance().getModelDataRoot()
						.getGameInfoModelData().getCurrentServerTime());
		// season 2 uses the nanman boss set, every other season the huangjin set
		if(season == 2)
		{
			// Boss id 3 reads common/king_boss/nanman/nm_BOSS_3.json in season 2, and
			// common/king_boss/huangjin/hj_BOSS_3.json in any other season.
			raw = AssetsFileLoader.getInstance().loadFromJsonFile(
					BossRaw.class, "common/king_boss/nanman/nm_BOSS_" + bossId
							+ ".json");
		}else{
			raw = AssetsFileLoader.getInstance().loadFromJsonFile(
					BossRaw.class, "common/king_boss/huangjin/hj_BOSS_" + bossId
							+ ".json");	
		}
		return raw;
	}
}
