/*
 * Singleton BitmapManager that loads images by id from PNG assets under
 * PathDefine.BRILLANT_SCIENCE_IMAGE_PATH.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class BrillantScienceImageMgr extends BitmapManager<Integer>
{
	private static BrillantScienceImageMgr _instance = null;
	
	public static BrillantScienceImageMgr getInstance()
	{
		if(_instance == null){
			_instance = new BrillantScienceImageMgr();
		}
		
		return _instance;
	}
	
	private BrillantScienceImageMgr(){}
		
	@Override
	protected Bitmap loadBitmap(Integer id) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.BRILLANT_SCIENCE_IMAGE_PATH +id+".png");

		// An id with no loadable image falls back to 0.png under the same path, so id 8 without
		// 8.png returns image 0. If that image is missing as well, the result is null.
		if(img == null)
		{
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.BRILLANT_SCIENCE_IMAGE_PATH +"0"+".png");
		}
		
		return img;
	}
}
