/*
 * Caches the siege city table and offers both the whole array and a search by city id built on top
 * of it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 攻城城池表
 */
public class SeigeCityRawMgr {

	private static SeigeCityRawMgr _instance = null;

	public static SeigeCityRawMgr getInstance() {
		if (_instance == null) {
			_instance = new SeigeCityRawMgr();
		}
		return _instance;
	}

	private SeigeCityRawMgr() {
	}

	private SoftReference<SeigeCityRaw[]> _data = null;

	/**
	 * Every lookup goes through here, so the file is parsed only when the soft reference is empty
	 * or has been cleared.
	 */
	public SeigeCityRaw[] getAllSeigeCityRaw() {
		SeigeCityRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(SeigeCityRaw[].class,
					PathDefine.SEIGE_CITY_FILE_PATH);
			_data = new SoftReference<SeigeCityRaw[]>(data);
		}
		return data;
	}

	/**
	 * 按城池编号查找，没有时为 null
	 */
	public SeigeCityRaw getSeigeCityRaw(int rawId) {
		// A linear scan in file order: when ids repeat, the first match wins, and an id that is
		// not present returns null.
		for (SeigeCityRaw raw : getAllSeigeCityRaw()) {
			if (raw.getId() == rawId) {
				return raw;
			}
		}
		return null;
	}
}
