/*
 * Loads step-guide records, one JSON asset per id under the c_common tree, and logs each requested
 * id before reading it.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class StepGuideRawMgr extends DataManager<Integer, StepGuideRaw>
{
	private static StepGuideRawMgr _instance = null;
	public static StepGuideRawMgr getInstance()
	{
		if(_instance==null)
			_instance = new StepGuideRawMgr();
		return _instance;
	}
	private StepGuideRawMgr()
	{
	}

	@Override
	protected StepGuideRaw loadData(Integer rawId)
	{
		// Logs at info level under the tag "gg", so every step file load appears in the log with
		// its id.
		Log.i("gg", "rawId:" + rawId);
		return AssetsFileLoader.getInstance().loadFromJsonFile(StepGuideRaw.class, "c_common/mainguild/step/step_"+rawId+".json");
	}
}
