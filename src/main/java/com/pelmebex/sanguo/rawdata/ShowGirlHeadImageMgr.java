/*
 * Loads head images by integer id through one shared BitmapManager subclass, falling back to a
 * fixed default file when the first load yields null.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ShowGirlHeadImageMgr extends BitmapManager<Integer>
{
	private static ShowGirlHeadImageMgr _instance = null;

	public static ShowGirlHeadImageMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new ShowGirlHeadImageMgr();
		}
		return _instance;
	}

	private ShowGirlHeadImageMgr()
	{

	}

	@Override
	protected Bitmap loadBitmap(Integer imageId)
	{
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_HEAD_IMAGE_PATH + imageId + ".png");
		// The fallback is 9999.png in the same folder, and its result is returned even if it too
		// is null.
		if(img == null){
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_HEAD_IMAGE_PATH + 9999 + ".png");
		}
		return img;
	}
}
