/*
 * Singleton DataManager that maps an achievement id to its achievement JSON asset and logs each id
 * it is asked to load.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.AchievementRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class AchievementRawMgr extends DataManager<Integer, AchievementRaw> {

	private static AchievementRawMgr _instance = null;

	public static AchievementRawMgr getInstance() {
		if (_instance == null) {
			_instance = new AchievementRawMgr();
		}
		return _instance;
	}

	private AchievementRawMgr() {
	}

	@Override
	protected AchievementRaw loadData(Integer rawId) {
		Log.i("gg","rawId:"+rawId);
		// Builds the path from the id, so rawId 7 reads
		// common/achievement/achievement/achievemen_7.json and returns whatever the JSON loader
		// parses as an AchievementRaw.
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				AchievementRaw.class,
				"common/achievement/achievement/achievemen_" + rawId + ".json");
	}
}
