/*
 * Loads the main-target display order as a plain int array of target ids and keeps it in a
 * SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 主要目标的显示顺序(目标编号列表)
 */
public class MainTargetIndexRawDataMgr {

	private static MainTargetIndexRawDataMgr _instance = null;

	public static MainTargetIndexRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new MainTargetIndexRawDataMgr();
		}
		return _instance;
	}

	private MainTargetIndexRawDataMgr() {
	}

	private SoftReference<int[]> _data = null;

	/**
	 * The cached array is returned directly, so sorting or editing it in place changes the order
	 * every later caller sees until the file is loaded again.
	 */
	public int[] getData() {
		int[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class,
					PathDefine.MAIN_TARGET_INDEX_FILE_PATH);
			_data = new SoftReference<int[]>(data);
		}
		return data;
	}
}
