/*
 * Singleton DataManager, created on first call, that builds a FreedomAccessoryData for an integer
 * key by reading that key's own JSON asset file and mapping it with the game's Gson.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONObject;

public class FreedomAccessoryRawMgr extends DataManager<Integer, FreedomAccessoryData>{

	private static FreedomAccessoryRawMgr _instance = null;
	/**
     * 获取FreedomAccessoryRawMgr实例。
     * @return FreedomAccessoryRawMgr实例
     */
    public static FreedomAccessoryRawMgr getInstance(){
        if (_instance == null){
            _instance = new FreedomAccessoryRawMgr();
        }
        return _instance;
    }
	@Override
	protected FreedomAccessoryData loadData(Integer key) {
		// The key is put into the file name, so key 3 reads
		// common/acient_formation/accessory/accessory_3.json.
		JSONObject json = AssetsFileLoader.getInstance().loadJSONFile("common/acient_formation/accessory/accessory_" + key + ".json");
		// Converts the JSONObject back to text so that Gson can bind it to FreedomAccessoryData.
		return GameModel.getGson().fromJson(json.toString(), FreedomAccessoryData.class);
	}

}
