/*
 * Loads the general experience table, an int array parsed from one JSON asset, for the DataManager
 * base.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class GeneralExpRawDataMgr extends DataManager<Integer, int[]>{

	private static GeneralExpRawDataMgr _instance = null;
	
	
	public static GeneralExpRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new GeneralExpRawDataMgr();
		}
		return _instance;
	}
	
	private GeneralExpRawDataMgr(){
		
	}

	@Override
	protected int[] loadData(Integer level) {
		// The level key does not choose a file, so every key reads the same experience.json and
		// returns the full table.
		return AssetsFileLoader.getInstance().loadFromJsonFile(int[].class,"common/generalExp/experience.json");
	}

}
