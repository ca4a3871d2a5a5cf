/*
 * Holds the list of generals that can be recruited with reputation, loaded from its asset and kept
 * in a SoftReference for reuse.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ReputationGenItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 声望可招募武将表
 */
public class ReputationGenItemRawMgr {

	private static ReputationGenItemRawMgr _instance = null;

	public static ReputationGenItemRawMgr getInstance() {
		if (_instance == null) {
			_instance = new ReputationGenItemRawMgr();
		}
		return _instance;
	}

	private ReputationGenItemRawMgr() {
	}

	private SoftReference<ReputationGenItemRaw[]> _data = null;

	/**
	 * Returns the whole array; a cache miss, whether on the first call or after collection, parses
	 * the file again and replaces the reference.
	 */
	public ReputationGenItemRaw[] getAllreputationGenItemRaw() {
		ReputationGenItemRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(ReputationGenItemRaw[].class,
					PathDefine.REPUTATIONVIEWGENITEMPARAMS);
			_data = new SoftReference<ReputationGenItemRaw[]>(data);
		}
		return data;
	}
}
