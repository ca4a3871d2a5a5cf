/*
 * Loads changeable-gift box images by id from PNG assets for the BitmapManager base.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ChangeableGiftBoxImageMgr extends BitmapManager<Integer>{

	private static ChangeableGiftBoxImageMgr _instance = null;
	
	public static ChangeableGiftBoxImageMgr getInstance(){
		if (_instance == null) {
			_instance = new ChangeableGiftBoxImageMgr();
		}
		return _instance;
	}
	
	private ChangeableGiftBoxImageMgr() {

	}

	@Override
	protected Bitmap loadBitmap(Integer id) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile("c_common/changeableGift/giftImage/gift_"+id+".png");
		//礼物图片是否存在,判断图片是否为null				
		if( null == img){
			   
			// When gift_<id>.png cannot be loaded, gift_0.png takes its place, so id 7 with no
			// asset yields the gift_0 image. The result is null only if gift_0 is missing too.
			img = AssetsFileLoader.getInstance().loadImageFile("c_common/changeableGift/giftImage/gift_0.png");
		}
		return img;
	}

}
