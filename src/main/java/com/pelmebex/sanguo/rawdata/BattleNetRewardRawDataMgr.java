/*
 * Singleton over the battle-net reward table in common/battleNet/battleNetReward.json. The table
 * is loaded lazily into a soft-referenced array shared by getData and getSize, and reloaded when
 * the garbage collector clears it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class BattleNetRewardRawDataMgr 
{
  private static BattleNetRewardRawDataMgr _instance = null;
	
	public static BattleNetRewardRawDataMgr getInstance() {
		
		if (_instance == null) {
			
			_instance = new BattleNetRewardRawDataMgr();
		}
		
		return _instance;
	}
	
	private BattleNetRewardRawDataMgr() {
		
	}
	
	private SoftReference<BattleNetRewardRaw[]> _data = null;
	
	public BattleNetRewardRaw getData(int index) {
		
		// The local cached holds a strong reference, so the array stays reachable from this null
		// check through the indexing, even if the soft reference is cleared meanwhile.
		BattleNetRewardRaw[] cached = _data == null ? null : _data.get();
		if (cached == null) {
			
			BattleNetRewardRaw[] data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(BattleNetRewardRaw[].class,
							"common/battleNet/battleNetReward.json");
			
            _data = new SoftReference<BattleNetRewardRaw[]>(data);			
            // Points cached at the freshly loaded array instead of calling _data.get() again,
            // which could already return null.
            cached = data;
		}
		
		// index is zero-based and must be below getSize().
		BattleNetRewardRaw battleNetRewardRaw = cached[index];
		
		if (battleNetRewardRaw != null) {
			
			return battleNetRewardRaw;
		}
		
		return null;
	}
	
	public int getSize() {
		
		BattleNetRewardRaw[] cached = _data == null ? null : _data.get();
		if (cached == null) {
			
			BattleNetRewardRaw[] data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(BattleNetRewardRaw[].class,
							"common/battleNet/battleNetReward.json");
			
            _data = new SoftReference<BattleNetRewardRaw[]>(data);			
            cached = data;
		}
		return cached.length;
	}

}
