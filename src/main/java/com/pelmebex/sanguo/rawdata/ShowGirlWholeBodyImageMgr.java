/*
 * Supplies whole-body show-girl bitmaps keyed by id. It reads PNG assets under the shared image
 * path and falls back to one fixed default image when the id has no file.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ShowGirlWholeBodyImageMgr extends BitmapManager<Integer>
{
	private static ShowGirlWholeBodyImageMgr	_instance	= null;

	public static ShowGirlWholeBodyImageMgr getInstance()
	{
		if (_instance == null)
			_instance = new ShowGirlWholeBodyImageMgr();
		return _instance;
	}

	private ShowGirlWholeBodyImageMgr()
	{
	}

	@Override
	protected Bitmap loadBitmap(Integer showGirlId)
	{
		// The file name is the id plus ".png", appended to
		// PathDefine.SHOWGIRL_WHOLE_BODY_IMAGE_PATH.
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_WHOLE_BODY_IMAGE_PATH + showGirlId + ".png");
		// 找不到对应图片时使用默认图片
		if (img == null)
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_WHOLE_BODY_IMAGE_PATH + "100100" + ".png");
		// If the default image is missing as well, null reaches the caller.
		return img;
	}

}
