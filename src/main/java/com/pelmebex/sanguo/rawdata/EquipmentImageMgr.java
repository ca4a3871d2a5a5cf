/*
 * Loads equipment icons as Bitmaps from PNG assets under PathDefine.EQUIPMENT_IMAGE_PATH, named by
 * equipment id.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class EquipmentImageMgr extends BitmapManager<Integer>{

	private static EquipmentImageMgr _instance = null;
	
	public static EquipmentImageMgr getInstance() {
		if (_instance == null) {
			_instance = new EquipmentImageMgr();
		}
		return _instance;
	}
	
	private EquipmentImageMgr(){
		
	}

	@Override
	protected Bitmap loadBitmap(Integer equipmentId) {
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.EQUIPMENT_IMAGE_PATH+equipmentId+".png");
		// A missing icon is replaced by image 8888 from the same folder, so the result is null
		// only if that image is also missing.
		if( null == img){
			
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.EQUIPMENT_IMAGE_PATH+"8888"+".png");
		}
		return img;
	}

}
