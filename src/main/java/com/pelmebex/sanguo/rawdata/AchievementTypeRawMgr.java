/*
 * Reads the list of achievement types for a given id straight from its JSON asset and keeps no
 * cache.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.AchievementTypeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class AchievementTypeRawMgr {
	
	private static AchievementTypeRawMgr _instance = null;
	
	public static AchievementTypeRawMgr getInstance() {
		
		if (_instance == null) {
			
			_instance = new AchievementTypeRawMgr();
		}
		return _instance;
	}
	
	private AchievementTypeRawMgr() {
		
	}
	
	/**
	 * This method is static, so it needs no instance. Every call re-reads the file: rawId 2, for
	 * example, parses common/achievement/achievement_type/achievement_type_2.json into an
	 * AchievementTypeRaw array.
	 */
	public static AchievementTypeRaw[] getAllAchievementTypeRaws(Integer rawId) {
		
		return AssetsFileLoader.getInstance().loadFromJsonFile(AchievementTypeRaw[].class,
			"common/achievement/achievement_type/achievement_type_" + rawId + ".json");
	}	
}
