/*
 * Returns the online reward for a given claim count from an array kept in a SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 在线礼包表，按领取次数(从0起)取值
 */
public class OnlineRewardRawDataMgr {

	private static OnlineRewardRawDataMgr _instance = null;

	public static OnlineRewardRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new OnlineRewardRawDataMgr();
		}
		return _instance;
	}

	private OnlineRewardRawDataMgr() {
	}

	private SoftReference<OnlineRewardRaw[]> _data = null;

	/**
	 * index counts the rewards already claimed, starting at 0: after two claims, index 2 gives the
	 * third entry, and an index past the last entry throws ArrayIndexOutOfBoundsException.
	 */
	public OnlineRewardRaw getData(int index) {
		OnlineRewardRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(OnlineRewardRaw[].class,
					PathDefine.ONLINE_REWARD_FILE_PATH);
			_data = new SoftReference<OnlineRewardRaw[]>(data);
		}
		return data[index];
	}
}
