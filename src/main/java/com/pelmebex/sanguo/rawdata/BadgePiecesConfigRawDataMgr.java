/*
 * Singleton that gives access to the badge pieces configuration in
 * common/badge_system_config/pieces_series/pieces_config.json.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BadgePiecesConfigRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class BadgePiecesConfigRawDataMgr 
{
	private static BadgePiecesConfigRawDataMgr instance;
	
	private BadgePiecesConfigRawDataMgr(){}
	
	public static BadgePiecesConfigRawDataMgr getInstance()
	{
		if(null == instance){
			instance = new BadgePiecesConfigRawDataMgr();
		}
		return instance;
	}
	
	public BadgePiecesConfigRaw getData()
	{
		// Nothing is cached, so every call reads and parses the asset again and returns a new
		// object.
		BadgePiecesConfigRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(
				BadgePiecesConfigRaw.class, "common/badge_system_config/pieces_series/pieces_config.json");
		
		return raw;
	}
}
