/*
 * Reads the guide plot for an army id as a SimplePlot, through one shared instance that caches
 * nothing itself.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.common.SimplePlot;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONObject;

public class GuidePlotDataMgr
{
	private static GuidePlotDataMgr _instance = null;

	public static GuidePlotDataMgr getInstance()
	{
		if(_instance == null)
		{
			_instance = new GuidePlotDataMgr();
		}
		return _instance;
	}

	private GuidePlotDataMgr()
	{

	}

	public SimplePlot loadData(int armyId)
	{
		// The asset is parsed first as a JSONObject, then turned back into text for the shared
		// Gson to bind; army 3 reads c_common/guide/guide_plot/3.json.
		JSONObject json = AssetsFileLoader.getInstance().loadJSONFile("c_common/guide/guide_plot/" + armyId + ".json");
		return GameModel.getGson().fromJson(json.toString(), SimplePlot.class);
	}

}
