/*
 * Maps a map id to its display name. It reads one JSON array of entries, converts it with the
 * game's Gson into WarpathCropNameModel objects once, and indexes that array by id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;
import com.pelmebex.sanguo.view.warpath.legions.WarpathCropNameModel;

import org.json.JSONArray;

/**
 * 军团战争--按编号加载地图名字
 */
public class WarpathNameRawMgr extends DataManager<Integer, String>
{
	private static WarpathNameRawMgr 			_instance 		= null;
	/**
	 * Null until the first loadData call; after that, every lookup indexes this parsed array.
	 */
	private WarpathCropNameModel[] cropNameModels = null;
	
	private WarpathNameRawMgr()
	{
	}

	public static WarpathNameRawMgr getInstance()
	{
		if (_instance == null)
			_instance = new WarpathNameRawMgr();
		return _instance;
	}	
	
	@Override
	protected String loadData(Integer id)
	{
		// The asset is read on every call, although the parse below runs only while cropNameModels
		// is still null.
		JSONArray cropNameArray = AssetsFileLoader.getInstance().loadJSONArray("c_common/warpath/warpathNamecrops.json");
		String results = "";
		if (cropNameModels == null) {
			cropNameModels = GameModel.getGson().fromJson(cropNameArray.toString(), WarpathCropNameModel[].class);
			// The id is a zero-based index: id 2 yields the third entry's map name, and an
			// out-of-range id throws ArrayIndexOutOfBoundsException.
			results = cropNameModels[id].getMapName();
		}else{
			results =  cropNameModels[id].getMapName();
		}
		return results;
	}

}
