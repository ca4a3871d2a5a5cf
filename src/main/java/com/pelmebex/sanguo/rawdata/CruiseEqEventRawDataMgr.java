package com.pelmebex.sanguo.rawdata;

public class CruiseEqEventRawDataMgr {
	private static CruiseEqEventRawDataMgr _instance = null;

	public static CruiseEqEventRawDataMgr getInstanc() {
		if (_instance == null) {
			_instance = new CruiseEqEventRawDataMgr();
		}
		return _instance;
	}
}
