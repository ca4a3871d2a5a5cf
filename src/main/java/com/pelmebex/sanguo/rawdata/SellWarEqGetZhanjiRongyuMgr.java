package com.pelmebex.sanguo.rawdata;

public class SellWarEqGetZhanjiRongyuMgr {
	private static SellWarEqGetZhanjiRongyuMgr _instance = null;

	public static SellWarEqGetZhanjiRongyuMgr getInstance() {
		if (_instance == null) {
			_instance = new SellWarEqGetZhanjiRongyuMgr();
		}
		return _instance;
	}
}
