/*
 * Exposes the gem exchange table by count and position while keeping the array private behind
 * getAll, so callers see only its length and single entries.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 战魂兑换表
 */
public class GemExchangeRawMgr {

	private static GemExchangeRawMgr _instance = null;

	public static GemExchangeRawMgr getInstance() {
		if (_instance == null) {
			_instance = new GemExchangeRawMgr();
		}
		return _instance;
	}

	private GemExchangeRawMgr() {
	}

	private SoftReference<GemExchangeRaw[]> _data = null;

	private GemExchangeRaw[] getAll() {
		GemExchangeRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(GemExchangeRaw[].class,
					PathDefine.GEM_EXCHANGE_FILE_PATH);
			_data = new SoftReference<GemExchangeRaw[]>(data);
		}
		return data;
	}

	/**
	 * Goes through getAll, so even asking for the size can trigger a full file load if the cache
	 * was collected.
	 */
	public int size() {
		return getAll().length;
	}

	/**
	 * Valid indexes are 0 to size()-1; for example, with 5 entries getData(5) throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public GemExchangeRaw getData(int index) {
		return getAll()[index];
	}
}
