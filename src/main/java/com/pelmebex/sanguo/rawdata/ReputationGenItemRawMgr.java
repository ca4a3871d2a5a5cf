package com.pelmebex.sanguo.rawdata;

public class ReputationGenItemRawMgr {
	private static ReputationGenItemRawMgr _instance = null;

	public static ReputationGenItemRawMgr getInstance() {
		if (_instance == null) {
			_instance = new ReputationGenItemRawMgr();
		}
		return _instance;
	}
}
