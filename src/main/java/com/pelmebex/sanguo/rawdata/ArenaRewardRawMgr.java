/*
 * Singleton that looks up arena rewards by rank from common/arena/arena_reward.json, cached in a
 * soft-referenced array that is reloaded when cleared.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ArenaRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ArenaRewardRawMgr {
	
	private static ArenaRewardRawMgr _instance = null;
	
	public static ArenaRewardRawMgr getInstance() {
		
		if (_instance == null) {
			
			_instance = new ArenaRewardRawMgr();
		}
		
		return _instance;
	}
	
	private ArenaRewardRawMgr() {
		
	}
	
	private SoftReference<ArenaRewardRaw[]> _data = null;
	
	public ArenaRewardRaw getData(int rank) {
		
		ArenaRewardRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			
			data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(ArenaRewardRaw[].class,
							"common/arena/arena_reward.json");
			
            _data = new SoftReference<ArenaRewardRaw[]>(data);			
		}
		// ranks at or above 300 share the entry for rank 300
		if (rank >= 300)
		rank = 300;
		
		// rank indexes the array directly, so it must be non-negative. Rank 120 returns data[120]
		// and rank 450 returns data[300], which needs the file to hold at least 301 entries.
		ArenaRewardRaw arenaRewardRaw = data[rank];
		
		if (arenaRewardRaw != null) {
			
			return arenaRewardRaw;
		}
		
		return null;
	}

}
