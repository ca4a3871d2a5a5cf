/*
 * Reads the war-equipment sale rewards as a raw JSONObject holding two arrays, "zhanji" and
 * "rongyu", each indexed by equipment colour; both getters share the one object kept in a
 * SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONObject;

import java.lang.ref.SoftReference;

/**
 * 出售战争装备获得的战绩与荣誉，按装备颜色取值
 */
public class SellWarEqGetZhanjiRongyuMgr {

	private static SellWarEqGetZhanjiRongyuMgr _instance = null;

	public static SellWarEqGetZhanjiRongyuMgr getInstance() {
		if (_instance == null) {
			_instance = new SellWarEqGetZhanjiRongyuMgr();
		}
		return _instance;
	}

	private SellWarEqGetZhanjiRongyuMgr() {
	}

	private SoftReference<JSONObject> _data = null;

	private JSONObject getJson() {
		JSONObject data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadJSONFile(
					PathDefine.GET_ZHANJI_RONGYU_BY_SELL_WAREQ);
			_data = new SoftReference<JSONObject>(data);
		}
		return data;
	}

	public int getZhanjiValue(byte color) {
		// optInt returns 0 when the colour index is outside the array, but a missing "zhanji" key
		// makes optJSONArray return null and the chained call throws NullPointerException.
		return getJson().optJSONArray("zhanji").optInt(color);
	}

	public int getRongyuValue(byte color) {
		return getJson().optJSONArray("rongyu").optInt(color);
	}
}
