package com.pelmebex.sanguo.rawdata;

public class TaskWallRawMgr {
	private static TaskWallRawMgr _instance = null;

	public static TaskWallRawMgr getInstance() {
		if (_instance == null) {
			_instance = new TaskWallRawMgr();
		}
		return _instance;
	}
}
