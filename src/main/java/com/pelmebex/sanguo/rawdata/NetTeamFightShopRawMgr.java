/*
 * Supplies the team fight shop table as one array, deserialized from the shop asset and reused
 * until the garbage collector clears its SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.NetTeamFightShopRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 天下币商店表
 */
public class NetTeamFightShopRawMgr {

	private static NetTeamFightShopRawMgr _instance = null;

	public static NetTeamFightShopRawMgr getInstance() {
		if (_instance == null) {
			_instance = new NetTeamFightShopRawMgr();
		}
		return _instance;
	}

	private NetTeamFightShopRawMgr() {
	}

	private SoftReference<NetTeamFightShopRaw[]> _data = null;

	/**
	 * Named getAllRewards like the method of the score-goal manager, but it returns shop rows read
	 * from the shop path constant.
	 */
	public NetTeamFightShopRaw[] getAllRewards() {
		NetTeamFightShopRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(NetTeamFightShopRaw[].class,
					PathDefine.NET_TEAM_FIGHT_SHOP);
			_data = new SoftReference<NetTeamFightShopRaw[]>(data);
		}
		return data;
	}
}
