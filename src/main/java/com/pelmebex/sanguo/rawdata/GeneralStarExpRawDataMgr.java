/*
 * Supplies the star experience table as an int array read from one JSON asset, through a single
 * shared DataManager instance.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class GeneralStarExpRawDataMgr extends DataManager<Integer, int[]>
{
	private static GeneralStarExpRawDataMgr _instance = null;

	public static GeneralStarExpRawDataMgr getInstance()
	{
		if (null == _instance)
		{
			_instance = new GeneralStarExpRawDataMgr();
		}
		return _instance;
	}

	private GeneralStarExpRawDataMgr()
	{

	}

	@Override
	protected int[] loadData(Integer id)
	{
		// The id argument is ignored: every key reads the same file and yields an array with the
		// same contents.
		int[] exps = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, 
				"common/generalExp/star_exp_every_level.json");
		return exps;
	}


}
