package com.pelmebex.sanguo.rawdata;

public class CruiseOrdEventDataMgr {
	private static CruiseOrdEventDataMgr _instance = null;

	public static CruiseOrdEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseOrdEventDataMgr();
		}
		return _instance;
	}
}
