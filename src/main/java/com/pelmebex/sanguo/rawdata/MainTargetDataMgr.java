/*
 * Resolves main targets by id for DataManager by scanning one JSON array asset, which it keeps
 * behind its own soft reference so the parsed array can be reclaimed and reread later.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MainTargetRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import java.lang.ref.SoftReference;

public class MainTargetDataMgr extends DataManager<Integer, MainTargetRaw>
{
	private static MainTargetDataMgr _instance = null;
	public static MainTargetDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new MainTargetDataMgr();
		}
		return _instance;
	}
	
	private SoftReference<MainTargetRaw[]> _data = null;
	
	@Override
	protected MainTargetRaw loadData(Integer id)
	{
		// Held in a local so the array cannot be cleared mid-scan.
		MainTargetRaw[] raws = _data == null ? null : _data.get();
		if (raws == null)
		{
			// 读取文件
			raws = AssetsFileLoader.getInstance().loadFromJsonFile(MainTargetRaw[].class, "common/mainTarget/main_target.json");
			_data = new SoftReference<MainTargetRaw[]>(raws);
		}
		// The first entry whose id equals the key is returned; no match yields null.
		for (int i = 0; i < raws.length; i++)
		{
			MainTargetRaw raw = raws[i];
			if (raw.getId() == id.intValue())
			{
				return raw;
			}
		}
		return null;
	}
}
