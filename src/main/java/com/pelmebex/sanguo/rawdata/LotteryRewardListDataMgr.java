/*
 * Keeps the lottery probability matrix, one float row per VIP level, in a SoftReference after
 * parsing it from JSON.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 转盘各奖励的概率，按VIP等级取一行
 */
public class LotteryRewardListDataMgr {

	private static LotteryRewardListDataMgr _instance = null;

	public static LotteryRewardListDataMgr getInstance() {
		if (_instance == null) {
			_instance = new LotteryRewardListDataMgr();
		}
		return _instance;
	}

	private LotteryRewardListDataMgr() {
	}

	private SoftReference<float[][]> _data = null;

	/**
	 * Returns the row array itself, not a copy; vipLevel 0 reads the first row, and a level beyond
	 * the loaded rows throws ArrayIndexOutOfBoundsException.
	 */
	public float[] getCurVipRateArray(int vipLevel) {
		float[][] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(float[][].class,
					PathDefine.LOTTERY_REWARD_LIST);
			_data = new SoftReference<float[][]>(data);
		}
		return data[vipLevel];
	}
}
