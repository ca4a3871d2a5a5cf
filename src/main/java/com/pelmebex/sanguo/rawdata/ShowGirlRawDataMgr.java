/*
 * Loads show-girl records from per-id JSON asset files through a lazily created singleton that
 * overrides DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class ShowGirlRawDataMgr extends DataManager<Integer, ShowGirlRaw>
{
	private static ShowGirlRawDataMgr _instance = null;
	public static ShowGirlRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new ShowGirlRawDataMgr();
		return _instance;
	}
	private ShowGirlRawDataMgr()
	{
	}

	@Override
	protected ShowGirlRaw loadData(Integer showGirlRawId)
	{
		// Id 7 reads "common/showgirl/7.json", with the id written into the file name unpadded;
		// the result is whatever the asset loader returns for that file.
		return AssetsFileLoader.getInstance().loadFromJsonFile(ShowGirlRaw.class, "common/showgirl/"+showGirlRawId+".json");
	}
}
