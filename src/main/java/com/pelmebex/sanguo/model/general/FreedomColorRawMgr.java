/*
 * Singleton DataManager, created on first call, that returns one FreedomColorData from the
 * color.json array and picks the element by the key's position in a fixed id table.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONArray;

public class FreedomColorRawMgr extends DataManager<Integer, FreedomColorData>{

	private static FreedomColorRawMgr _instance = null;
	/**
	 * Holds ids 0 to 11 in order, so a key's position equals its value: key 7 selects element 7.
	 */
	private Integer ids[] = {0,1,2,3,4,5,6,7,8,9,10,11};
	/**
     * 获取FreedomColorRawMgr实例。
     * @return FreedomColorRawMgr实例
     */
    public static FreedomColorRawMgr getInstance(){
        if (_instance == null){
            _instance = new FreedomColorRawMgr();
        }
        return _instance;
    }

	@Override
	protected FreedomColorData loadData(Integer key) {
		// Stays 0 when the key is not in ids, so key 20, for example, returns the first element.
		int position = 0;
		for (Integer i = 0; i < ids.length; i++) {
			if(ids[i].equals(key)){
				position = i;
				break;
			}
		}
		// Reads and parses the whole file again on each call.
		JSONArray json = AssetsFileLoader.getInstance().loadJSONArray("common/acient_formation/color.json");
		FreedomColorData[] freedomColorData = GameModel.getGson().fromJson(json.toString(), FreedomColorData[].class);
		return freedomColorData[position];
	}

}
