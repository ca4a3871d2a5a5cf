/*
 * Singleton DataManager, created on first call, that finds a FreedomChangeData by its id field
 * inside the single change.json array asset.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONArray;

public class FreedomChangeRawMgr extends DataManager<Integer, FreedomChangeData>{

	private static FreedomChangeRawMgr _instance = null;
	/**
     * 获取FreedomChangeRawMgr实例。
     * @return FreedomChangeRawMgr实例
     */
    public static FreedomChangeRawMgr getInstance(){
        if (_instance == null){
            _instance = new FreedomChangeRawMgr();
        }
        return _instance;
    }

	@Override
	protected FreedomChangeData loadData(Integer key) {
		// Reads and parses the whole array on every call, then scans it for the first entry whose
		// id equals the key.
		JSONArray json = AssetsFileLoader.getInstance().loadJSONArray("common/acient_formation/change.json");
		FreedomChangeData[] freedomChangeData = GameModel.getGson().fromJson(json.toString(), FreedomChangeData[].class);
		int byId = -1;
		for (int i = 0; i < freedomChangeData.length; i++) {
			if(freedomChangeData[i].getId() == key){
				byId = i;
				break;
			}
		}
        // The key must match some entry's id; otherwise byId stays -1 and this index throws
        // ArrayIndexOutOfBoundsException.
        return freedomChangeData[byId];
	}

}
