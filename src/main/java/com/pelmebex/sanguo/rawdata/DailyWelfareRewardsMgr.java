package com.pelmebex.sanguo.rawdata;

public class DailyWelfareRewardsMgr {
	private static DailyWelfareRewardsMgr _instance = null;

	public static DailyWelfareRewardsMgr getInstance() {
		if (_instance == null) {
			_instance = new DailyWelfareRewardsMgr();
		}
		return _instance;
	}
}
