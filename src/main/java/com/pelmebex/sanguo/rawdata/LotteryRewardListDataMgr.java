package com.pelmebex.sanguo.rawdata;

public class LotteryRewardListDataMgr {
	private static LotteryRewardListDataMgr _instance = null;

	public static LotteryRewardListDataMgr getInstance() {
		if (_instance == null) {
			_instance = new LotteryRewardListDataMgr();
		}
		return _instance;
	}
}
