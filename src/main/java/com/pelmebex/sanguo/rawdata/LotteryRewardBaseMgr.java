/*
 * Returns the lottery reward base row for a level band from a table kept in a SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.LotteryBase;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 转盘奖励基数表，按等级段(每20级一段，从0起)取值
 */
public class LotteryRewardBaseMgr {

	private static LotteryRewardBaseMgr _instance = null;

	public static LotteryRewardBaseMgr getInstance() {
		if (_instance == null) {
			_instance = new LotteryRewardBaseMgr();
		}
		return _instance;
	}

	private LotteryRewardBaseMgr() {
	}

	private SoftReference<LotteryBase[]> _data = null;

	/**
	 * The caller passes the band, not the level: with 20 levels per band, starting from 0, level
	 * 45 gives index 2 (45 / 20). A band past the last row throws ArrayIndexOutOfBoundsException.
	 */
	public LotteryBase getLotteryBase(int index) {
		LotteryBase[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(LotteryBase[].class,
					PathDefine.LOTTERY_BASE);
			_data = new SoftReference<LotteryBase[]>(data);
		}
		return data[index];
	}
}
