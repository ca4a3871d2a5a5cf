package com.pelmebex.sanguo.rawdata;

public class OnlineRewardRawDataMgr {
	private static OnlineRewardRawDataMgr _instance = null;

	public static OnlineRewardRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new OnlineRewardRawDataMgr();
		}
		return _instance;
	}
}
