/*
 * Caches the cruise equipment event tables, with one file and one soft-referenced array for each
 * of blue, green and yellow. Each getter checks only its own reference, so loading or losing one
 * colour's table leaves the other two untouched. The three getters follow the same steps and
 * differ only in the field they use and the path constant they read. Callers receive the cached
 * array itself and share it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CruiseEqEventRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 巡游装备事件表，按颜色分文件
 */
public class CruiseEqEventRawDataMgr {

	private static CruiseEqEventRawDataMgr _instance = null;

	public static CruiseEqEventRawDataMgr getInstanc() {
		if (_instance == null) {
			_instance = new CruiseEqEventRawDataMgr();
		}
		return _instance;
	}

	private CruiseEqEventRawDataMgr() {
	}

	/**
	 * Blue table; stays null until getAllBlueEqEvent first runs.
	 */
	private SoftReference<CruiseEqEventRaw[]> _blueEqEvent = null;

	public CruiseEqEventRaw[] getAllBlueEqEvent() {
		CruiseEqEventRaw[] data = _blueEqEvent == null ? null : _blueEqEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
					PathDefine.CRUISE_BLUE_EQ_EVENT);
			_blueEqEvent = new SoftReference<CruiseEqEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Green table, loaded from its own file on the first call to getAllGreenEqEvent.
	 */
	private SoftReference<CruiseEqEventRaw[]> _greenEqEvent = null;

	public CruiseEqEventRaw[] getAllGreenEqEvent() {
		CruiseEqEventRaw[] data = _greenEqEvent == null ? null : _greenEqEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
					PathDefine.CRUISE_GREEN_EQ_EVENT);
			_greenEqEvent = new SoftReference<CruiseEqEventRaw[]>(data);
		}
		return data;
	}

	/**
	 * Yellow table, filled only by getAllYellowEqEvent.
	 */
	private SoftReference<CruiseEqEventRaw[]> _yellowEqEvent = null;

	public CruiseEqEventRaw[] getAllYellowEqEvent() {
		CruiseEqEventRaw[] data = _yellowEqEvent == null ? null : _yellowEqEvent.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseEqEventRaw[].class,
					PathDefine.CRUISE_YELLOW_EQ_EVENT);
			_yellowEqEvent = new SoftReference<CruiseEqEventRaw[]>(data);
		}
		return data;
	}
}
