package com.pelmebex.sanguo.rawdata;

public class GiftRawDataMgr {
	private static GiftRawDataMgr _instance = null;

	public static GiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GiftRawDataMgr();
		}
		return _instance;
	}
}
