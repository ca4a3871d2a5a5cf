/*
 * Serves one charge-gift tier at a time from an array parsed from the gift asset and kept in a
 * SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 充值礼包表，按档位(从0起)取值
 */
public class ChargeGiftRawDataMgr {

	private static ChargeGiftRawDataMgr _instance = null;

	public static ChargeGiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ChargeGiftRawDataMgr();
		}
		return _instance;
	}

	private ChargeGiftRawDataMgr() {
	}

	private SoftReference<ChargeGiftRaw[]> _data = null;

	/**
	 * index is zero-based, so tier 0 is data[0]; a value below 0 or at least the array length
	 * throws ArrayIndexOutOfBoundsException, and the whole table is loaded even for a single
	 * lookup.
	 */
	public ChargeGiftRaw getChargeGiftRaw(int index) {
		ChargeGiftRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(ChargeGiftRaw[].class,
					PathDefine.CHARGE_GIFT_FILE_PATH);
			_data = new SoftReference<ChargeGiftRaw[]>(data);
		}
		return data[index];
	}
}
