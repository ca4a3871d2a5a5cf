package com.pelmebex.sanguo.rawdata;

public class LotteryRewardBaseMgr {
	private static LotteryRewardBaseMgr _instance = null;

	public static LotteryRewardBaseMgr getInstance() {
		if (_instance == null) {
			_instance = new LotteryRewardBaseMgr();
		}
		return _instance;
	}
}
