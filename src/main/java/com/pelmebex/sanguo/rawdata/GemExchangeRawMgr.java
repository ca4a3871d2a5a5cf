package com.pelmebex.sanguo.rawdata;

public class GemExchangeRawMgr {
	private static GemExchangeRawMgr _instance = null;

	public static GemExchangeRawMgr getInstance() {
		if (_instance == null) {
			_instance = new GemExchangeRawMgr();
		}
		return _instance;
	}
}
