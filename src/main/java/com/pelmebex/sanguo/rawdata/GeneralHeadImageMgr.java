/*
 * Loads general head portraits as Bitmaps. Ids above 10000 go to the showgirl head folder after
 * 10000 is subtracted, and all others go to the general head folder. A missing image in either
 * branch is replaced by general head image 9999.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class GeneralHeadImageMgr extends BitmapManager<Integer>{

	private static GeneralHeadImageMgr _instance = null;
	
	public static GeneralHeadImageMgr getInstance() {
		if (_instance == null) {
			_instance = new GeneralHeadImageMgr();
		}
		return _instance;
	}
	
	private GeneralHeadImageMgr(){
		
	}

	@Override
	protected Bitmap loadBitmap(Integer key) {
		// Key 10012 reads SHOWGIRL_HEAD_IMAGE_PATH plus 12.png. Keys of 10000 and below, negatives
		// included, read GENERAL_HEAD_IMAGE_PATH plus the key.
		if (key > 10000) {// 女主
			key = key - 10000;
			Bitmap image =AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_HEAD_IMAGE_PATH+key+".png");
			if (null == image) {
				image = AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+9999+".png");

			}
			return image;
		}else{
			Bitmap image =AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+key+".png");
			if (null == image) {
				image = AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+9999+".png");

			}
			return image;
		}
		
	}

}
