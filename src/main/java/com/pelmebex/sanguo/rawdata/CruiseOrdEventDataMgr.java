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

	private SoftReference<CruiseOrdEventRaw[]> _whiteOrdEvent = null;

	public CruiseOrdEventRaw[] getAllWhiteOrdEvent() {
		if (_whiteOrdEvent == null || _whiteOrdEvent.get() == null) {
			CruiseOrdEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_WHITE_ORD_EVENT);
			_whiteOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return _whiteOrdEvent.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> _yellowOrdEvent = null;

	public CruiseOrdEventRaw[] getAllYellowOrdEvent() {
		if (_yellowOrdEvent == null || _yellowOrdEvent.get() == null) {
			CruiseOrdEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_YELLOW_ORD_EVENT);
			_yellowOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return _yellowOrdEvent.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> _redOrdEvent = null;

	public CruiseOrdEventRaw[] getAllRedOrdEvent() {
		if (_redOrdEvent == null || _redOrdEvent.get() == null) {
			CruiseOrdEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_RED_ORD_EVENT);
			_redOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return _redOrdEvent.get();
	}

	private SoftReference<CruiseOrdEventRaw[]> _purpleOrdEvent = null;

	public CruiseOrdEventRaw[] getAllPurpleOrdEvent() {
		if (_purpleOrdEvent == null || _purpleOrdEvent.get() == null) {
			CruiseOrdEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseOrdEventRaw[].class,
					PathDefine.CRUISE_PURPLE_ORD_EVENT);
			_purpleOrdEvent = new SoftReference<CruiseOrdEventRaw[]>(data);
		}
		return _purpleOrdEvent.get();
	}
}
