/*
 * Singleton DataManager that reads badge attribute effect values, one JSON asset per key, and logs
 * each loaded record.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.BadgeAttrEffectValueRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BadgeAttrEffectValueRawDataMgr extends DataManager<Integer,BadgeAttrEffectValueRaw>
{
	private static BadgeAttrEffectValueRawDataMgr instance;
	 
	private BadgeAttrEffectValueRawDataMgr()
	{
	}
	
	public static BadgeAttrEffectValueRawDataMgr getInstance()
	{
		if(null == instance){
			instance = new BadgeAttrEffectValueRawDataMgr();
		}
		return instance;
	}
	@Override
	protected BadgeAttrEffectValueRaw loadData(Integer key) 
	{
		// Key 4, for example, reads common/badge_system_config/attr_effect_value/grow_4.json.
		BadgeAttrEffectValueRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(BadgeAttrEffectValueRaw.class, 
				"common/badge_system_config/attr_effect_value/grow_"+key+".json");
		// Logs the key and the parsed record's toString under the tag "att" before returning it.
		Log.i("att",""+key+"  raw="+raw.toString());
		return raw;
	}

}
