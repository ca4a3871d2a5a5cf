/*
 * Caches the cruise ordinary event tables for white, yellow, red and purple, each parsed from its
 * own path constant into its own SoftReference. Every getter repeats the same check: it reads its
 * reference, loads the file when the reference is null or cleared, and stores a new SoftReference.
 * The colours do not share state, so the first call for red parses only the red file. Callers
 * share the returned arrays, so changes a caller makes to one are seen by later callers of that
 * colour until it is collected.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseOrdEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 巡游普通事件表，按颜色分文件
 */
public class CruiseOrdEventDataMgr {

	private static CruiseOrdEventDataMgr _instance = null;

	public static CruiseOrdEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseOrdEventDataMgr();
		}
		return _instance;
	}

	private CruiseOrdEventDataMgr() {
	}

	/**
	 * White table; stays null until getAllWhiteOrdEvent first runs.
	 */
	private SoftReference<CruiseOrdEventRaw[]> _whiteOrdEvent = null;

	public CruiseOrdEventRaw[] getAllWhiteOrdEvent() {
		CruiseOrdEventRaw[] data = _whiteOrdEvent == null ? null : _whiteOrdEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_WHITE_ORD_EVENT);
			_whiteOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Yellow table, kept apart from the yellow tables of the equipment and general managers.
	 */
	private SoftReference<CruiseOrdEventRaw[]> _yellowOrdEvent = null;

	public CruiseOrdEventRaw[] getAllYellowOrdEvent() {
		CruiseOrdEventRaw[] data = _yellowOrdEvent == null ? null : _yellowOrdEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_YELLOW_ORD_EVENT);
			_yellowOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Red table, filled only by getAllRedOrdEvent.
	 */
	private SoftReference<CruiseOrdEventRaw[]> _redOrdEvent = null;

	public CruiseOrdEventRaw[] getAllRedOrdEvent() {
		CruiseOrdEventRaw[] data = _redOrdEvent == null ? null : _redOrdEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_RED_ORD_EVENT);
			_redOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Purple table, filled only by getAllPurpleOrdEvent.
	 */
	private SoftReference<CruiseOrdEventRaw[]> _purpleOrdEvent = null;

	public CruiseOrdEventRaw[] getAllPurpleOrdEvent() {
		CruiseOrdEventRaw[] data = _purpleOrdEvent == null ? null : _purpleOrdEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_PURPLE_ORD_EVENT);
			_purpleOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return data;
	}
}
