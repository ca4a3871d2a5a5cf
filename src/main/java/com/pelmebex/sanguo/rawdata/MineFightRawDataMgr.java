/*
 * Serves mine fight entries by rank from one JSON array asset; getData and getSize share one
 * soft-referenced array, so either may read the file, and both reread it once the collector clears
 * it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.MineFightInfoRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class MineFightRawDataMgr {


	private static MineFightRawDataMgr _instance = null;
	
	public static MineFightRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new MineFightRawDataMgr();
		}
		return _instance;
	}
	
	private MineFightRawDataMgr()
	{
	}
	
	private SoftReference<MineFightInfoRaw[]> _data = null;
	
	public MineFightInfoRaw getData(int rank)
	{
		MineFightInfoRaw[] raws = _data != null ? _data.get() : null;
		if (raws == null)
		{
			// 读取文件
			raws = AssetsFileLoader.getInstance().loadFromJsonFile(MineFightInfoRaw[].class, "common/mineFight/mineFightInfo.json");
			_data = new SoftReference<MineFightInfoRaw[]>(raws);
		}
		// Rank is a zero-based index, so with 5 entries only ranks 0 to 4 are valid.
		MineFightInfoRaw rt = raws[rank];
		return rt != null?rt:null;
	}
	
	public int getSize()
	{
		MineFightInfoRaw[] raws = _data != null ? _data.get() : null;
		if (raws == null)
		{
			// 读取文件
			raws = AssetsFileLoader.getInstance().loadFromJsonFile(MineFightInfoRaw[].class, "common/mineFight/mineFightInfo.json");
			_data = new SoftReference<MineFightInfoRaw[]>(raws);
		}
		// This count bounds the ranks getData can index.
		return raws.length;
	}
}
