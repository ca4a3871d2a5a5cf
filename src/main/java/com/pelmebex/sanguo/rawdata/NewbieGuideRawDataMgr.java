/*
 * Holds the whole newbie guide lesson list, read from one JSON array asset and kept behind a soft
 * reference; getNewbieGuideRaw indexes into the array that getAllNewbieGuideRaw reloads whenever
 * the reference is empty or cleared.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.NewbieGuideRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class NewbieGuideRawDataMgr
{
	private static NewbieGuideRawDataMgr _instance = null;

	public static NewbieGuideRawDataMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new NewbieGuideRawDataMgr();
		}
		return _instance;
	}

	private NewbieGuideRawDataMgr()
	{

	}

	private SoftReference<NewbieGuideRaw[]>	NewbieGuideRawArray	= null;

	private void loadAllData()
	{
		try
		{
			NewbieGuideRaw[] rawArr = AssetsFileLoader.getInstance().loadFromJsonFile(NewbieGuideRaw[].class, "c_common/guide/newbie_guide/guideLesson.json");
			NewbieGuideRawArray = new SoftReference<NewbieGuideRaw[]>(rawArr);
		} catch (Exception e)
		{
			Log.e("test", "------->" + e.toString());
		}

	}

	public NewbieGuideRaw[] getAllNewbieGuideRaw()
	{
		if (NewbieGuideRawArray == null || NewbieGuideRawArray.get() == null)
		{
			loadAllData();
		}
		return NewbieGuideRawArray.get();
	}

	public NewbieGuideRaw getNewbieGuideRaw(int index)
	{
		// The index is zero-based, following the entry order in the file.
		return getAllNewbieGuideRaw()[index];
	}
}
