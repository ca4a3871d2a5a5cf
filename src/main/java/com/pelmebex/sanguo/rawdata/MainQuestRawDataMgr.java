/*
 * Looks up main quests by id in one JSON array asset, held behind a soft reference so memory
 * pressure can drop it and the next lookup rereads the file.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MainQuestRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class MainQuestRawDataMgr {
	
	private static MainQuestRawDataMgr _instance = null;
	public static MainQuestRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new MainQuestRawDataMgr();
		}
		return _instance;
	}
	
	private MainQuestRawDataMgr()
	{
	}
	
	private SoftReference<MainQuestRaw[]> _data = null;
	
	public MainQuestRaw getData(int questID)
	{
		// A local keeps the array reachable through the whole scan even if the soft reference is
		// cleared meanwhile.
		MainQuestRaw[] raws = (_data == null) ? null : _data.get();
		if (raws == null)
		{
			// 读取文件
			raws = AssetsFileLoader.getInstance().loadFromJsonFile(MainQuestRaw[].class, "common/mainQuest/mainQuest.json");
			_data = new SoftReference<MainQuestRaw[]>(raws);
		}
		for (int i = 0; i < raws.length; i++)
		{
			MainQuestRaw raw = raws[i];
			if (raw.getId() == questID)
			{
				return raw;
			}
		}
		return null;
	}
}
