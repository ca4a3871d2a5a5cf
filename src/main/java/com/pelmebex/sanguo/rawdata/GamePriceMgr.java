package com.pelmebex.sanguo.rawdata;

public class GamePriceMgr {
	private static GamePriceMgr _instance = null;

	public static GamePriceMgr getInstance() {
		if (_instance == null) {
			_instance = new GamePriceMgr();
		}
		return _instance;
	}
}
