package com.pelmebex.sanguo.rawdata;

public class ChargeFirstGoldRawDataMgr {
	private static ChargeFirstGoldRawDataMgr _instance = null;

	public static ChargeFirstGoldRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ChargeFirstGoldRawDataMgr();
		}
		return _instance;
	}
}
