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

	private SoftReference<CruiseGenEventRaw[]> _yellowGenEvent = null;

	public CruiseGenEventRaw[] getAllYellowGenEvent() {
		if (_yellowGenEvent == null || _yellowGenEvent.get() == null) {
			CruiseGenEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_YELLOW_GEN_EVENT);
			_yellowGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return _yellowGenEvent.get();
	}

	private SoftReference<CruiseGenEventRaw[]> _redGenEvent = null;

	public CruiseGenEventRaw[] getAllRedGenEvent() {
		if (_redGenEvent == null || _redGenEvent.get() == null) {
			CruiseGenEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_RED_GEN_EVENT);
			_redGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return _redGenEvent.get();
	}

	private SoftReference<CruiseGenEventRaw[]> _purpleGenEvent = null;

	public CruiseGenEventRaw[] getAllPurpleGenEvent() {
		if (_purpleGenEvent == null || _purpleGenEvent.get() == null) {
			CruiseGenEventRaw[] data = AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenEventRaw[].class,
					PathDefine.CRUISE_PURPLE_GEN_EVENT);
			_purpleGenEvent = new SoftReference<CruiseGenEventRaw[]>(data);
		}
		return _purpleGenEvent.get();
	}
}
