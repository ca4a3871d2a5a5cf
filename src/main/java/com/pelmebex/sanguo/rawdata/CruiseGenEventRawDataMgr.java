/*
 * Caches the cruise general event tables for yellow, red and purple, each from its own file into
 * its own SoftReference. A getter reloads only its own colour when that colour's reference is null
 * or has been cleared, so the three tables are loaded and reclaimed independently. Each returns
 * the shared cached array, so changes a caller makes to it stay in place until that colour is
 * collected.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseGenEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 巡游武将事件表，按颜色分文件
 */
public class CruiseGenEventRawDataMgr {

	private static CruiseGenEventRawDataMgr _instance = null;

	public static CruiseGenEventRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseGenEventRawDataMgr();
		}
		return _instance;
	}

	private CruiseGenEventRawDataMgr() {
	}

	/**
	 * Yellow table; null until getAllYellowGenEvent first runs.
	 */
	private SoftReference<CruiseGenEventRaw[]> _yellowGenEvent = null;

	public CruiseGenEventRaw[] getAllYellowGenEvent() {
		CruiseGenEventRaw[] data = _yellowGenEvent == null ? null : _yellowGenEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_YELLOW_GEN_EVENT);
			_yellowGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Red table, filled and refilled only by getAllRedGenEvent.
	 */
	private SoftReference<CruiseGenEventRaw[]> _redGenEvent = null;

	public CruiseGenEventRaw[] getAllRedGenEvent() {
		CruiseGenEventRaw[] data = _redGenEvent == null ? null : _redGenEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_RED_GEN_EVENT);
			_redGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Purple table, filled and refilled only by getAllPurpleGenEvent.
	 */
	private SoftReference<CruiseGenEventRaw[]> _purpleGenEvent = null;

	public CruiseGenEventRaw[] getAllPurpleGenEvent() {
		CruiseGenEventRaw[] data = _purpleGenEvent == null ? null : _purpleGenEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_PURPLE_GEN_EVENT);
			_purpleGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return data;
	}
}
