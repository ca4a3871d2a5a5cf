package com.pelmebex.sanguo.rawdata;

public class NetTeamFightShopRawMgr {
	private static NetTeamFightShopRawMgr _instance = null;

	public static NetTeamFightShopRawMgr getInstance() {
		if (_instance == null) {
			_instance = new NetTeamFightShopRawMgr();
		}
		return _instance;
	}
}
