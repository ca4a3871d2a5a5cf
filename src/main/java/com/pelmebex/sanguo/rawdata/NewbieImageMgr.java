/*
 * Loads newbie guide images by integer id through one shared BitmapManager subclass.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class NewbieImageMgr extends BitmapManager<Integer>
{
	private static NewbieImageMgr _instance = null;

	public static NewbieImageMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new NewbieImageMgr();
		}
		return _instance;
	}

	private NewbieImageMgr()
	{

	}

	@Override
	protected Bitmap loadBitmap(Integer imageId)
	{
		// The id is appended to the guide image folder from PathDefine with a .png suffix, so id 4
		// names 4.png there.
		return AssetsFileLoader.getInstance().loadImageFile(PathDefine.NIWBIE_GUIDE_IMAGE_PATH + imageId + ".png");
	}
}
