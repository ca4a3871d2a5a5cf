/*
 * Singleton DataManager that supplies action-effect animation data, one JSON asset per effect id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.ActionEffectAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class ActionEffectAnimRawDataMgr extends
		DataManager<Integer, ActionEffectAnimRaw> {
	private static ActionEffectAnimRawDataMgr _instance = null;

	public static ActionEffectAnimRawDataMgr getInstance() {
		if (_instance == null) {
			_instance = new ActionEffectAnimRawDataMgr();
		}

		return _instance;
	}

	private ActionEffectAnimRawDataMgr() {

	}

	@Override
	protected ActionEffectAnimRaw loadData(Integer effectId) {

		// The path is the effect id placed between PathDefine.ACTION_EFFECT_FILE_PATH and ".json",
		// so effect 12 reads ACTION_EFFECT_FILE_PATH + "12.json".
		return AssetsFileLoader.getInstance().loadFromJsonFile(
				ActionEffectAnimRaw.class,
				PathDefine.ACTION_EFFECT_FILE_PATH + effectId + ".json");
	}

}
