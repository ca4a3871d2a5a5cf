/*
 * Lazily loads the achievement-level preview table from a JSON asset and keeps it behind a
 * SoftReference. The array is parsed on first use and parsed again whenever the garbage collector
 * has cleared it under memory pressure.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.AchievementPreviewRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 成就等级预览表
 */
public class AchievementPreviewRawMgr {

	private static AchievementPreviewRawMgr _instance = null;

	public static AchievementPreviewRawMgr getInstance() {
		if (_instance == null) {
			_instance = new AchievementPreviewRawMgr();
		}
		return _instance;
	}

	private AchievementPreviewRawMgr() {
	}

	private SoftReference<AchievementPreviewRaw[]> _data = null;

	public AchievementPreviewRaw[] getAllAchievementPreviewRaw() {
		AchievementPreviewRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			// The path is built by appending the JSON extension to the base path constant, while
			// the sibling managers pass their path constants unchanged.
			data = AssetsFileLoader.getInstance().loadFromJsonFile(AchievementPreviewRaw[].class,
					PathDefine.ACHIEVEMENT_PREVIEW_FILE_PATH + PathDefine.JSON_FILE_EXTENSION);
			_data = new SoftReference<AchievementPreviewRaw[]>(data);
		}
		return data;
	}
}
