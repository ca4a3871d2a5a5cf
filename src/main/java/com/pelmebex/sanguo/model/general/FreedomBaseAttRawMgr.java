/*
 * Singleton DataManager, created on first call, that returns a FreedomBaseAttData for an integer
 * key, and each key has its own JSON asset.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONObject;

public class FreedomBaseAttRawMgr extends DataManager<Integer, FreedomBaseAttData>{

	private static FreedomBaseAttRawMgr _instance = null;
	/**
     * 获取FreedomBaseAttRawMgr实例。
     * @return FreedomBaseAttRawMgr实例
     */
    public static FreedomBaseAttRawMgr getInstance(){
        if (_instance == null){
            _instance = new FreedomBaseAttRawMgr();
        }
        return _instance;
    }

	@Override
	protected FreedomBaseAttData loadData(Integer key) {
		// Key 2, for example, reads common/acient_formation/basic_attibute/basic_attibute_2.json,
		// and the JSONObject is turned back into a string for Gson to bind.
		JSONObject json = AssetsFileLoader.getInstance().loadJSONFile("common/acient_formation/basic_attibute/basic_attibute_"+key+".json");
		return GameModel.getGson().fromJson(json.toString(), FreedomBaseAttData.class);
	}

}
