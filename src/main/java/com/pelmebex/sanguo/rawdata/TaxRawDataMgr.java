/*
 * Loads tax incident records, one JSON asset per incident id, through a lazily created singleton
 * that overrides DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.TaxIncidentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class TaxRawDataMgr extends DataManager<Integer, TaxIncidentRaw>
{
	public static TaxRawDataMgr _instance = null;
	public static TaxRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new TaxRawDataMgr();
		return _instance;
	}
	@Override
	protected TaxIncidentRaw loadData(Integer taxIncidentId)
	{
		// Id 2 reads "common/tax/ti_2.json", with the id written into the file name unpadded.
		return AssetsFileLoader.getInstance().loadFromJsonFile(TaxIncidentRaw.class, "common/tax/ti_"+taxIncidentId+".json");
	}
}
