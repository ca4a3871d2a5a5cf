package com.pelmebex.sanguo.rawdata;

public class SeigeCityRawMgr {
	private static SeigeCityRawMgr _instance = null;

	public static SeigeCityRawMgr getInstance() {
		if (_instance == null) {
			_instance = new SeigeCityRawMgr();
		}
		return _instance;
	}
}
