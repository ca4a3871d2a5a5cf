/*
 * Loads head images for reward display and picks one of two folders by id. Ids above 10000 are
 * offset into the showgirl head folder, and the rest use the general head folder. Both branches
 * fall back to general head image 0.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class FirstGoldlRewardImageMgr extends BitmapManager<Integer>{

	private static FirstGoldlRewardImageMgr _instance = null;
	
	public static FirstGoldlRewardImageMgr getInstance() {
		if (_instance == null) {
			_instance = new FirstGoldlRewardImageMgr();
		}
		return _instance;
	}
	
	private FirstGoldlRewardImageMgr(){
		
	}

	@Override
	protected Bitmap loadBitmap(Integer key) {
		// Key 10003 becomes 3 and reads SHOWGIRL_HEAD_IMAGE_PATH plus 3.png, while key 10000
		// itself stays in the general branch.
		if (key > 10000) {// 女主
			key = key - 10000;
			Bitmap image =AssetsFileLoader.getInstance().loadImageFile(PathDefine.SHOWGIRL_HEAD_IMAGE_PATH+key+".png");
			if (null == image) {
				image = AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+0+".png");

			}
			return image;
		}else{
			Bitmap image =AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+key+".png");
			if (null == image) {
				image = AssetsFileLoader.getInstance().loadImageFile(PathDefine.GENERAL_HEAD_IMAGE_PATH+0+".png");

			}
			return image;
		}
		
	}

}
