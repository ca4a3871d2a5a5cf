/*
 * Returns master NPC names from a single JSON string array. The asset is read on each call, and
 * one-based ids are mapped to array positions.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import org.json.JSONArray;

/**
 * 军团本-掌门NPC姓名
 */
public class WarstoryMasterNameRawMgr extends DataManager<Integer, String>
{
	private static WarstoryMasterNameRawMgr 	_instance 		= null;
	
	public static WarstoryMasterNameRawMgr getInstance()
	{
		if (_instance == null)
			_instance = new WarstoryMasterNameRawMgr();
		return _instance;
	}
	
	private WarstoryMasterNameRawMgr()
	{
	}
	
	/**
	 * Reports the entry count, so valid ids run from 1 to this length; the asset is reread on
	 * every call.
	 */
	public int getWarstoryMasterNameLength(){
		JSONArray ja = AssetsFileLoader.getInstance().loadJSONArray("c_common/warpath/warstoryMasterName.json");
		return ja.length();
	}

	@Override
	protected String loadData(Integer id)
	{
		JSONArray ja = AssetsFileLoader.getInstance().loadJSONArray("c_common/warpath/warstoryMasterName.json");
		// Id 1 reads index 0; optString returns an empty string for an id past the end or below 1.
		return ja.optString(id-1);
	}
	

}
