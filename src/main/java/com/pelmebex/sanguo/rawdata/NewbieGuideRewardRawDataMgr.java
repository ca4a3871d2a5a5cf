/*
 * Resolves newbie guide rewards for DataManager from one JSON array asset that is parsed on first
 * use and then held by a strong reference for the life of the singleton.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.NewbieGuideRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class NewbieGuideRewardRawDataMgr extends DataManager<Integer, NewbieGuideRewardRaw>
{
	private static NewbieGuideRewardRawDataMgr _instance = null;

	public static NewbieGuideRewardRawDataMgr getInstance()
	{
		if(_instance == null)
		{
			_instance = new NewbieGuideRewardRawDataMgr();
		}
		return _instance;
	}

	private NewbieGuideRewardRawDataMgr()
	{

	}
	private NewbieGuideRewardRaw[] newbieGuideRewardRaws = null;

	@Override
	protected NewbieGuideRewardRaw loadData(Integer id)
	{
		if(newbieGuideRewardRaws == null){
			newbieGuideRewardRaws = AssetsFileLoader.getInstance().loadFromJsonFile(NewbieGuideRewardRaw[].class, "common/mainguild/MainGuildReward.json");
		}
		
		// An id match takes precedence: key 3 returns the entry whose getId is 3 even when that
		// entry is not at position 3.
		for(int i = 0; i < newbieGuideRewardRaws.length; i++){
			if(newbieGuideRewardRaws[i].getId() == id.intValue()){
				return newbieGuideRewardRaws[i];
			}
		}
		// no matching id: fall back to treating the key as an index
		return newbieGuideRewardRaws[id.intValue()];
	}

}
