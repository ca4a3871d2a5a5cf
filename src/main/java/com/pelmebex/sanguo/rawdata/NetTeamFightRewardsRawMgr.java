/*
 * Provides the cross-server team fight score-goal rewards as one whole array, parsed from JSON on
 * demand and kept in a SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.NetTeamFightRewardsRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 跨服组队积分目标奖励表
 */
public class NetTeamFightRewardsRawMgr {

	private static NetTeamFightRewardsRawMgr _instance = null;

	public static NetTeamFightRewardsRawMgr getInstance() {
		if (_instance == null) {
			_instance = new NetTeamFightRewardsRawMgr();
		}
		return _instance;
	}

	private NetTeamFightRewardsRawMgr() {
	}

	private SoftReference<NetTeamFightRewardsRaw[]> _data = null;

	/**
	 * Returns every goal row, with no lookup by score done here; callers share one array instance
	 * for as long as the soft reference holds it.
	 */
	public NetTeamFightRewardsRaw[] getAllRewards() {
		NetTeamFightRewardsRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(NetTeamFightRewardsRaw[].class,
					PathDefine.NET_TEAM_FIGHT_SCORE_GOAL);
			_data = new SoftReference<NetTeamFightRewardsRaw[]>(data);
		}
		return data;
	}
}
