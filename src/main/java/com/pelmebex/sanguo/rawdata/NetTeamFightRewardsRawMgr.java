package com.pelmebex.sanguo.rawdata;

public class NetTeamFightRewardsRawMgr {
	private static NetTeamFightRewardsRawMgr _instance = null;

	public static NetTeamFightRewardsRawMgr getInstance() {
		if (_instance == null) {
			_instance = new NetTeamFightRewardsRawMgr();
		}
		return _instance;
	}
}
