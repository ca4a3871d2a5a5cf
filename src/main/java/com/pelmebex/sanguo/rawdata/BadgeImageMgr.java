/*
 * Singleton BitmapManager that loads badge images by id from PNG assets under
 * PathDefine.BADGE_IMAGE_PATH.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class BadgeImageMgr extends BitmapManager<Integer>
{
	private static BadgeImageMgr _instance;
	
	private BadgeImageMgr (){}
	
	public static BadgeImageMgr getInstance()
	{
		if(null == _instance){
			_instance = new BadgeImageMgr();
		}
		return _instance;
	}
	
	@Override
	protected Bitmap loadBitmap(Integer id) 
	{
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.BADGE_IMAGE_PATH +id+".png");

		// When the image for an id cannot be loaded, image 0 is used instead: id 17 with no 17.png
		// yields 0.png. If that file is also absent, the result is null.
		if(img == null)
		{
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.BADGE_IMAGE_PATH +0+".png");
		}
		
		return img;
	}

}
