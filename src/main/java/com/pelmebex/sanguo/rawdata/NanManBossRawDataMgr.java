/*
 * Loads a boss definition as a BossRaw for an integer id from a JSON asset, through one shared
 * DataManager instance, like HuangJinBossRawDataMgr but reading the nanman folder.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

//领主数据管理器
public class NanManBossRawDataMgr extends DataManager<Integer, BossRaw>
{
	private static NanManBossRawDataMgr _instance = null;

	public static NanManBossRawDataMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new NanManBossRawDataMgr();
		}
		return _instance;
	}

	private NanManBossRawDataMgr()
	{

	}

	@Override
	protected BossRaw loadData(Integer rawId)
	{
		// Id 1 reads common/king_boss/nanman/nm_BOSS_1.json.
		BossRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(BossRaw.class, 
				"common/king_boss/nanman/nm_BOSS_" + rawId + ".json");
		return raw;
	}
}
