package com.pelmebex.sanguo.rawdata;

public class MainTargetIndexRawDataMgr {
	private static MainTargetIndexRawDataMgr _instance = null;

	public static MainTargetIndexRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new MainTargetIndexRawDataMgr();
		}
		return _instance;
	}
}
