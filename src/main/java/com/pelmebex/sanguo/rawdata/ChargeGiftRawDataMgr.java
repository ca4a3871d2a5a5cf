package com.pelmebex.sanguo.rawdata;

public class ChargeGiftRawDataMgr {
	private static ChargeGiftRawDataMgr _instance = null;

	public static ChargeGiftRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ChargeGiftRawDataMgr();
		}
		return _instance;
	}
}
