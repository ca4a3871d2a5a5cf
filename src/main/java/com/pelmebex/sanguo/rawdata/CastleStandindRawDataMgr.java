/*
 * Static cache of the castle standings table with no instance, deserialized into view-layer
 * StandingModelData objects; the soft-referenced array is rebuilt from the asset after it has been
 * collected.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.castle.standings.StandingModelData;

import java.lang.ref.SoftReference;

/**
 * 城战站位(军衔)表，按等级(从0起)取值
 */
public class CastleStandindRawDataMgr {

	private static SoftReference<StandingModelData[]> _data = null;

	/**
	 * Callers get the cached array itself, so edits to its elements are seen by later callers
	 * until the reference is cleared.
	 */
	public static StandingModelData[] getStandingModelDatas() {
		StandingModelData[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(
					StandingModelData[].class, PathDefine.CASTLE_POSITION_FILE_PATH);
			_data = new SoftReference<StandingModelData[]>(data);
		}
		return data;
	}
}
