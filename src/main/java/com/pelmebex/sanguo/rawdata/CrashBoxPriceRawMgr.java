package com.pelmebex.sanguo.rawdata;

public class CrashBoxPriceRawMgr {
	private static CrashBoxPriceRawMgr _instance = null;

	public static CrashBoxPriceRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CrashBoxPriceRawMgr();
		}
		return _instance;
	}
}
