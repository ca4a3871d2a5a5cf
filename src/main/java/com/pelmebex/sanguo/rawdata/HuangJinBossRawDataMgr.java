/*
 * Loads a boss definition as a BossRaw for an integer id from its own JSON asset, through a single
 * shared DataManager instance; NanManBossRawDataMgr uses the same type from another folder.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

//领主数据管理器
public class HuangJinBossRawDataMgr extends DataManager<Integer, BossRaw>
{
	private static HuangJinBossRawDataMgr _instance = null;

	public static HuangJinBossRawDataMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new HuangJinBossRawDataMgr();
		}
		return _instance;
	}

	private HuangJinBossRawDataMgr()
	{

	}

	@Override
	protected BossRaw loadData(Integer rawId)
	{
		// Id 2 reads common/king_boss/huangjin/hj_BOSS_2.json.
		BossRaw raw = AssetsFileLoader.getInstance().loadFromJsonFile(BossRaw.class, 
				"common/king_boss/huangjin/hj_BOSS_" + rawId + ".json");
		return raw;
	}
}
