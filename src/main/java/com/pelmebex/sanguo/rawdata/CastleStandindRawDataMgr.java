package com.pelmebex.sanguo.rawdata;

public class CastleStandindRawDataMgr {
	private static CastleStandindRawDataMgr _instance = null;

	public static CastleStandindRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new CastleStandindRawDataMgr();
		}
		return _instance;
	}
}
