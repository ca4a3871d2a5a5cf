/*
 * Supplies newbie guide bitmaps through one shared BitmapManager subclass keyed by asset path
 * strings.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class NewbieGuideImageMgr extends BitmapManager<String>
{
	private static NewbieGuideImageMgr _instance = null;

	public static NewbieGuideImageMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new NewbieGuideImageMgr();
		}
		return _instance;
	}

	private NewbieGuideImageMgr()
	{

	}

	@Override
	protected Bitmap loadBitmap(String path)
	{
		// The key is passed unchanged as the asset path, so callers must give the whole path
		// including its extension.
		return AssetsFileLoader.getInstance().loadImageFile(path);
	}

}
