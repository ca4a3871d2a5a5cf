/*
 * Loads changeable-gift NPC portraits as Bitmaps from PNG assets keyed by photo id.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ChangeableGiftNpcPhotoMgr extends BitmapManager<Integer>{

	private static ChangeableGiftNpcPhotoMgr _instance = null;
	
	public static ChangeableGiftNpcPhotoMgr getInstance(){
		if (_instance == null) {
			_instance = new ChangeableGiftNpcPhotoMgr();
		}
		return _instance;
	}
	
	private ChangeableGiftNpcPhotoMgr() {

	}

	@Override
	protected Bitmap loadBitmap(Integer photoid) {
		// File names are zero-based while photo ids start one higher, so photo id 1 reads
		// npc_0.png and photo id 5 reads npc_4.png.
		return AssetsFileLoader.getInstance().loadImageFile("c_common/changeableGift/npc/npc_"+(photoid-1)+".png");
	}

}
