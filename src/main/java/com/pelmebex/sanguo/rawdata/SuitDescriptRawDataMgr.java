/*
 * Serves suit descriptions by suit id from per-suit JSON assets through a lazily created shared
 * instance.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SuitDescriptRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

/**
 * 套装描述数据管理类
 */
public class SuitDescriptRawDataMgr extends DataManager<Integer, SuitDescriptRaw>
{
	/**
	 * Created on the first getInstance call; this class declares no constructor, so the default
	 * public one applies.
	 */
	public static SuitDescriptRawDataMgr _instance = null;

	public static SuitDescriptRawDataMgr getInstance()
	{
		if (_instance == null)
			_instance = new SuitDescriptRawDataMgr();
		return _instance;
	}

	@Override
	protected SuitDescriptRaw loadData(Integer suitId)
	{
		// Id 4 reads "c_common/suit_descript/suit_descript_4.json".
		return AssetsFileLoader.getInstance().loadFromJsonFile(SuitDescriptRaw.class, "c_common/suit_descript/suit_descript_" + suitId + ".json");
	}

}
