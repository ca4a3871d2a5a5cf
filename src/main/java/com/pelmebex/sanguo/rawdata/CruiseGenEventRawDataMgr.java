package com.pelmebex.sanguo.rawdata;

public class CruiseGenEventRawDataMgr {
	private static CruiseGenEventRawDataMgr _instance = null;

	public static CruiseGenEventRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseGenEventRawDataMgr();
		}
		return _instance;
	}
}
