/*
 * Supplies the single price object for breaking and refreshing boxes, deserialized from its asset
 * on the first call and kept in a SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CrashBoxPriceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 宝箱砸开与刷新价格
 */
public class CrashBoxPriceRawMgr {

	private static CrashBoxPriceRawMgr _instance = null;

	public static CrashBoxPriceRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CrashBoxPriceRawMgr();
		}
		return _instance;
	}

	private CrashBoxPriceRawMgr() {
	}

	/**
	 * The reference is soft, so the price object may be reclaimed when memory is low, and the next
	 * getCrashBoxPriceRaw call re-reads the file without the caller noticing.
	 */
	private SoftReference<CrashBoxPriceRaw> _data = null;

	public CrashBoxPriceRaw getCrashBoxPriceRaw() {
		CrashBoxPriceRaw data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CrashBoxPriceRaw.class,
					PathDefine.CRASH_BOX_PRICE);
			_data = new SoftReference<CrashBoxPriceRaw>(data);
		}
		return data;
	}
}
