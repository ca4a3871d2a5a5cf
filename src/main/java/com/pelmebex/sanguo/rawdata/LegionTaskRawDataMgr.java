/*
 * Loads a legion task as a LegionTask per integer id from its own JSON asset, through one
 * DataManager instance created on first call.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.LegionTask;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class LegionTaskRawDataMgr extends DataManager<Integer, LegionTask>{
	private static LegionTaskRawDataMgr instance;
	
	private LegionTaskRawDataMgr(){
		
	}
	
	public static LegionTaskRawDataMgr getInstance(){
		if(null == instance){
			instance = new LegionTaskRawDataMgr();
		}
		return instance;
	}

	@Override
	protected LegionTask loadData(Integer rawId) {
		// Id 4 reads common/legion/Group_miss/miss_4.json, and the result is returned as the
		// loader gives it.
		LegionTask raw = AssetsFileLoader.getInstance().loadFromJsonFile(LegionTask.class, 
				"common/legion/Group_miss/miss_" + rawId + ".json");
		return raw;
	}
}
