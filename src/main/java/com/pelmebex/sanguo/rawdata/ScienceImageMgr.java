/*
 * Loads science images by integer id through one shared BitmapManager subclass, with a fixed
 * default image as fallback.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ScienceImageMgr extends BitmapManager<Integer>
{
	private static ScienceImageMgr _instance = null;

	public static ScienceImageMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new ScienceImageMgr();
		}
		return _instance;
	}

	private ScienceImageMgr()
	{

	}

	@Override
	protected Bitmap loadBitmap(Integer imageId)
	{
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SCIENCE_IMAGE_PATH + imageId + ".png");
		// When the first load returns null, 999.png from the same folder is loaded instead, and
		// that result is returned even if it is also null.
		if(img == null){
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SCIENCE_IMAGE_PATH + 999 + ".png");
		}
		return img;
	}

}
