/*
 * Provides two login-reward tables, the repeating cycle rewards and the newcomer rewards, each
 * loaded from its own file into its own SoftReference. The boolean argument picks the table, and
 * the two caches are independent, so clearing one does not force the other to reload.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.DailyWelfareRewardsRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 登陆礼包：循环奖励与新手奖励两张表
 */
public class DailyWelfareRewardsMgr {

	private static DailyWelfareRewardsMgr _instance = null;

	public static DailyWelfareRewardsMgr getInstance() {
		if (_instance == null) {
			_instance = new DailyWelfareRewardsMgr();
		}
		return _instance;
	}

	private DailyWelfareRewardsMgr() {
	}

	private SoftReference<DailyWelfareRewardsRaw> _cycle = null;

	private SoftReference<DailyWelfareRewardsRaw> _newer = null;

	/**
	 * true 取循环奖励，false 取新手奖励
	 */
	public DailyWelfareRewardsRaw getDailyWelfareRewardsRaw(boolean isCycle) {
		// true takes the cycle branch and returns early; false falls through to the newcomer table
		// below.
		if (isCycle) {
			DailyWelfareRewardsRaw data = _cycle == null ? null : _cycle.get();
			if (data == null) {
				data = AssetsFileLoader.getInstance().loadFromJsonFile(DailyWelfareRewardsRaw.class,
						PathDefine.WELFARE_CYCLE_REWARD);
				_cycle = new SoftReference<DailyWelfareRewardsRaw>(data);
			}
			return data;
		}
		// Reads _newer, never _cycle; this local is a separate variable from the one in the branch
		// above.
		DailyWelfareRewardsRaw data = _newer == null ? null : _newer.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(DailyWelfareRewardsRaw.class,
					PathDefine.WELFARE_NEWER_REWARD);
			_newer = new SoftReference<DailyWelfareRewardsRaw>(data);
		}
		return data;
	}
}
