/*
 * Singleton cache of the beauty-show event table: getAllEvent returns the array parsed from the
 * asset file and reuses it while the SoftReference still holds it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BeautyShowEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 选秀事件表，按事件编号取值
 */
public class BeautyShowEventDataMgr {

	private static BeautyShowEventDataMgr _instance = null;

	public static BeautyShowEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BeautyShowEventDataMgr();
		}
		return _instance;
	}

	private BeautyShowEventDataMgr() {
	}

	private SoftReference<BeautyShowEventRaw[]> _data = null;

	public BeautyShowEventRaw[] getAllEvent() {
		// A null reference means the table was never loaded, and a null referent means it was
		// collected; both cases fall through to a fresh load.
		BeautyShowEventRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(BeautyShowEventRaw[].class,
					PathDefine.BEAUTY_SHOW_EVENT);
			_data = new SoftReference<BeautyShowEventRaw[]>(data);
		}
		return data;
	}
}
