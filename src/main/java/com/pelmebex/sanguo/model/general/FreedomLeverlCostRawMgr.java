/*
 * Singleton DataManager, created on first call, that returns one FreedomLeverlCost from the
 * level_cost.json array asset, which it reads again on every call.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONArray;

public class FreedomLeverlCostRawMgr extends DataManager<Integer, FreedomLeverlCost>{
	private static FreedomLeverlCostRawMgr _instance = null;
	private FreedomLeverlCost[] cropNameModels = null;
	
	public static FreedomLeverlCostRawMgr getInstance(){
        if (_instance == null){
            _instance = new FreedomLeverlCostRawMgr();
        }
        return _instance;
    }

	@Override
	protected FreedomLeverlCost loadData(Integer key) {
		JSONArray json = AssetsFileLoader.getInstance().loadJSONArray("common/acient_formation/level_cost.json");
		// Uses the key directly as a zero-based index, so key 3 returns the fourth entry; a key
		// outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
		FreedomLeverlCost[] cropNameModels = GameModel.getGson().fromJson(json.toString(), FreedomLeverlCost[].class);
        return cropNameModels[key];
	}

}
