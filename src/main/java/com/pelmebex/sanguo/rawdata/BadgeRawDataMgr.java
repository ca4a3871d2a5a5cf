/*
 * Singleton DataManager that maps a badge key to its record in
 * common/badge_system_config/badge/Badge_<key>.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BadgeRawDataMgr extends DataManager<Integer, BadgeRaw>
{
	private static BadgeRawDataMgr instance;
	 
	private BadgeRawDataMgr()
	{
	}
	
	public static BadgeRawDataMgr getInstance()
	{
		if(null == instance){
			instance = new BadgeRawDataMgr();
		}
		return instance;
	}
	@Override
	protected BadgeRaw loadData(Integer key) 
	{
		// Key 9, for example, reads Badge_9.json from that directory and returns whatever the JSON
		// loader parses.
		BadgeRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(BadgeRaw.class, 
				"common/badge_system_config/badge/Badge_"+key+".json");
		return raw;
	}

}
