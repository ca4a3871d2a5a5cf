/*
 * Singleton that lazily loads the newbie-guide lesson list from
 * c_common/guide/newbie_guide/guideAsLesson.json into a soft-referenced array, then serves either
 * the whole array or one entry by index.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.AuxiliaryGenRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class AuxiliaryGenRawDataMgr {
	private static AuxiliaryGenRawDataMgr _instance = null;

	public static AuxiliaryGenRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new AuxiliaryGenRawDataMgr();
		}

		return _instance;
	}

	private SoftReference<AuxiliaryGenRaw[]> AuxiliaryGenRawArray = null;

	private AuxiliaryGenRawDataMgr() {
	}

	private void loadAllData() {

		// Any exception from reading or parsing is caught and logged under the tag "test", and
		// AuxiliaryGenRawArray keeps the value it had before the call.
		try {
			AuxiliaryGenRaw[] data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(AuxiliaryGenRaw[].class,
							"c_common/guide/newbie_guide/guideAsLesson.json");
			AuxiliaryGenRawArray = new SoftReference<AuxiliaryGenRaw[]>(data);

		} catch (Exception e) {

			Log.e("test", "------->" + e.toString());
		}

	}

	public AuxiliaryGenRaw[] getAllAuxiliaryGenRaw() {

		// Loads on first use and again after the garbage collector has cleared the cached array.
		if (AuxiliaryGenRawArray == null || AuxiliaryGenRawArray.get() == null) {

			loadAllData();
		}
		return AuxiliaryGenRawArray.get();
	}

	public AuxiliaryGenRaw getAuxiliaryGenRaw(int index) {

		// index is a zero-based position in the full array returned above.
		return getAllAuxiliaryGenRaw()[index];

	}

}
