package com.pelmebex.sanguo.view.castle;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

/**
 * Bitmaps of the castle game, keyed by image number: each number is one file castle/castle_<n>.png
 * under the client asset root.
 */
public class CastleBitmapMgr extends BitmapManager<Integer> {

	private static CastleBitmapMgr _instance = null;

	public static CastleBitmapMgr getInstance() {
		if (_instance == null) {
			_instance = new CastleBitmapMgr();
		}
		return _instance;
	}

	private CastleBitmapMgr() {
	}

	@Override
	protected Bitmap loadBitmap(Integer key) {
		return AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.CLIENT_FILE_ROOT_PATH + "castle/castle_" + key + ".png");
	}
}
