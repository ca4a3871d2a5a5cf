/*
 * Looks up gift-code packages by position in an array loaded from the gift reward asset and kept
 * in a SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 礼品码礼包表，按礼包编号取值
 */
public class GiftRawDataMgr {

	private static GiftRawDataMgr _instance = null;

	public static GiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GiftRawDataMgr();
		}
		return _instance;
	}

	private GiftRawDataMgr() {
	}

	private SoftReference<GiftRaw[]> _data = null;

	/**
	 * index is an array position and is not matched against any id; an out-of-range value throws
	 * ArrayIndexOutOfBoundsException after the table has been loaded.
	 */
	public GiftRaw getData(int index) {
		GiftRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(GiftRaw[].class,
					PathDefine.GIFT_REWARD_FILE_PATH);
			_data = new SoftReference<GiftRaw[]>(data);
		}
		return data[index];
	}
}
