/*
 * Singleton that serves entries of common/active/activeReward.json through two independent
 * soft-referenced caches. One cache is used by getData and getSize, the other by getUpgradeData
 * and getUpgradeSize. Each cache is filled lazily on first use and refilled after the garbage
 * collector clears it. Both read the same file, so the two views hold equal content in separate
 * array instances.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ActiveRewardRawDataMgr 
{
    private static ActiveRewardRawDataMgr _instance = null;
	/**
	 * A flag the caller sets, which this class only stores and returns. None of the lookup methods
	 * consult it, so callers choose between the normal and upgrade methods themselves.
	 */
	private boolean isUpgrade;
	
	public boolean isUpgrade() {
		return isUpgrade;
	}

	public void setUpgrade(boolean isUpgrade) {
		this.isUpgrade = isUpgrade;
	}

	public static ActiveRewardRawDataMgr getInstance() {
		
		if (_instance == null) {
			_instance = new ActiveRewardRawDataMgr();
		}
		
		return _instance;
	}

	private ActiveRewardRawDataMgr() {
		
	}

	private SoftReference<ActiveRewardRaw[]> _data = null;
	
	public ActiveRewardRaw getData(int index) {
		
		ActiveRewardRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(
					ActiveRewardRaw[].class, "common/active/activeReward.json");
            _data = new SoftReference<ActiveRewardRaw[]>(data);			
		}
		
		// index is zero-based into the loaded array and must lie within 0 to getSize()-1.
		ActiveRewardRaw Raw = data[index];
		if (Raw != null) {
			return Raw;
		}
		
		return null;
	}
	
	public int getSize() {
		
		ActiveRewardRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(
					ActiveRewardRaw[].class, "common/active/activeReward.json");
            _data = new SoftReference<ActiveRewardRaw[]>(data);			
		}
		return data.length;
	}	
	
	private SoftReference<ActiveRewardRaw[]> _upgradeData = null;
	public ActiveRewardRaw getUpgradeData(int index) 
	{
		// Uses only _upgradeData, so loading or clearing one cache never affects the other.
		ActiveRewardRaw[] data = _upgradeData == null ? null : _upgradeData.get();
		if (data == null)
		{
			data = 
					AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRewardRaw[].class, "common/active/activeReward.json");
            _upgradeData = new SoftReference<ActiveRewardRaw[]>(data);			
		}
		
		ActiveRewardRaw Raw = data[index];
		if (Raw != null) {
			return Raw;
		}
		
		return null;
	}
	
	public int getUpgradeSize() {
		
		ActiveRewardRaw[] data = _upgradeData == null ? null : _upgradeData.get();
		if (data == null)
		{
			data = 
					AssetsFileLoader.getInstance().loadFromJsonFile(ActiveRewardRaw[].class, "common/active/activeReward.json");
            _upgradeData = new SoftReference<ActiveRewardRaw[]>(data);			
		}
		// Reports the length of the upgrade cache's array, which matches getSize because both
		// caches come from the same file.
		return data.length;
	}	
}
