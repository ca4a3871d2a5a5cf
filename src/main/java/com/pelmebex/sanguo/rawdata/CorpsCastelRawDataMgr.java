/*
 * Supplies CorpsCastelRaw records through a lazily created single instance, one JSON asset per key
 * under the legion castle folder.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CorpsCastelRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class CorpsCastelRawDataMgr extends DataManager<Integer, CorpsCastelRaw> {

	private static CorpsCastelRawDataMgr instance;
	
    private CorpsCastelRawDataMgr(){
    	
    }
	
	public static CorpsCastelRawDataMgr getInstance(){
		if(null == instance){
			instance = new CorpsCastelRawDataMgr();
		}
		return instance;
	}

	@Override
	protected CorpsCastelRaw loadData(Integer key) {
		
		// Key 4 reads common/pvp_legion_castle/castles/pvp_l_4.json, and the loader's result is
		// returned unchanged.
		return AssetsFileLoader.getInstance().loadFromJsonFile(CorpsCastelRaw.class, "common/pvp_legion_castle/castles/pvp_l_"+key+".json");
		
	}
	
}
