package com.pelmebex.sanguo.rawdata;

public class AchievementPreviewRawMgr {
	private static AchievementPreviewRawMgr _instance = null;

	public static AchievementPreviewRawMgr getInstance() {
		if (_instance == null) {
			_instance = new AchievementPreviewRawMgr();
		}
		return _instance;
	}
}
