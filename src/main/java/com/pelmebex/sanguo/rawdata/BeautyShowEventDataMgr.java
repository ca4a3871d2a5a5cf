package com.pelmebex.sanguo.rawdata;

public class BeautyShowEventDataMgr {
	private static BeautyShowEventDataMgr _instance = null;

	public static BeautyShowEventDataMgr getInstance() {
		if (_instance == null) {
			_instance = new BeautyShowEventDataMgr();
		}
		return _instance;
	}
}
