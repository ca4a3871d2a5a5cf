/*
 * Loads changeable-gift map backgrounds as Bitmaps, one JPEG asset per map id, so map id 2 reads
 * c_common/changeableGift/map/map_2.jpg.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ChangeableGiftMapMgr extends BitmapManager<Integer>{

	private static ChangeableGiftMapMgr _instance = null;
	
	public static ChangeableGiftMapMgr getInstance(){
		if (_instance == null) {
			_instance = new ChangeableGiftMapMgr();
		}
		return _instance;
	}
	
	private ChangeableGiftMapMgr() {

	}

	@Override
	protected Bitmap loadBitmap(Integer mapid) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile("c_common/changeableGift/map/map_"+mapid+".jpg");
		// There is no fallback image here, so a missing asset returns whatever the loader gives
		// back.
		return img;
	}

}
