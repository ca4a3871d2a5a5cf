/*
 * Holds the single first-charge bonus configuration object, loaded from JSON on demand and kept in
 * a SoftReference so it can be dropped under memory pressure and read again later.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ChargeFirstGoldRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 首充额外奖励
 */
public class ChargeFirstGoldRawDataMgr {

	private static ChargeFirstGoldRawDataMgr _instance = null;

	public static ChargeFirstGoldRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ChargeFirstGoldRawDataMgr();
		}
		return _instance;
	}

	private ChargeFirstGoldRawDataMgr() {
	}

	private SoftReference<ChargeFirstGoldRaw> _data = null;

	/**
	 * Repeated calls return the same instance until the garbage collector clears the reference;
	 * after that, a newly parsed instance is returned.
	 */
	public ChargeFirstGoldRaw getChargeFirstGoldRaw() {
		ChargeFirstGoldRaw data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(ChargeFirstGoldRaw.class,
					PathDefine.CHARGE_FIRST_GOLD_FILE_PATH);
			_data = new SoftReference<ChargeFirstGoldRaw>(data);
		}
		return data;
	}
}
