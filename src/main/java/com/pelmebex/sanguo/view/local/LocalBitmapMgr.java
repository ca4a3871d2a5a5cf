/*
 * Supplies loadBitmap for BitmapManager by mapping the three integer keys declared here to image
 * assets under the local path, loaded through the asset loader. The single instance is created on
 * the first getInstance call.
 */
package com.pelmebex.sanguo.view.local;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class LocalBitmapMgr extends BitmapManager<Integer> {
	private static final String TAG = LocalBitmapMgr.class.getSimpleName();
	public static final int FLAG_BITMAP = 0;
	public static final int CASTLE_BITMAP = 1;
	public static final int BACKGROUND_BITMAP = 2;

	private static LocalBitmapMgr _instance = null;

	public static LocalBitmapMgr getInstance() {
		if (_instance == null) {
			_instance = new LocalBitmapMgr();
		}
		return _instance;
	}

	private LocalBitmapMgr() {

	}

	@Override
	protected Bitmap loadBitmap(Integer t) {
		Bitmap bm = null;
		// A key other than 0, 1 or 2 matches no case and returns null.
		switch (t) {
		case FLAG_BITMAP:
			bm = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "image159" + ".png");
			break;
		case CASTLE_BITMAP:
			bm = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "town1" + ".png");
			break;
		case BACKGROUND_BITMAP:
			bm = AssetsFileLoader.getInstance().loadImageFile(
					PathDefine.LOCAL_PATH + "local_bg" + ".jpg");
		}
		return bm;
	}

}
