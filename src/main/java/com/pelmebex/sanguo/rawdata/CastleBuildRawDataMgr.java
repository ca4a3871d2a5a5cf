/*
 * Serves CastleBuildRawData entries by array position from one JSON asset that holds the whole
 * castle map. The parsed array sits behind a soft reference, so the collector may reclaim it, and
 * the next lookup then parses the file again.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.CastleBuildRawData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import java.lang.ref.SoftReference;

public class CastleBuildRawDataMgr extends DataManager<Integer, CastleBuildRawData>{

	private static CastleBuildRawDataMgr _instance = null;
	/**
	 * This is null until the first load, and its referent may later become null when memory is
	 * reclaimed.
	 */
	private SoftReference<CastleBuildRawData[]> array=null; 
	public static CastleBuildRawDataMgr getInstance(){
		if(_instance==null){
			_instance=new CastleBuildRawDataMgr();
		}
		return _instance;
	}
	private CastleBuildRawDataMgr(){
	}
	@Override
	protected CastleBuildRawData loadData(Integer index) {
		CastleBuildRawData[] raw= array==null?null:array.get();
		if(raw==null){
			raw= AssetsFileLoader.getInstance().loadFromJsonFile(CastleBuildRawData[].class, "common/castle/castleMap.json");
			array=new SoftReference<CastleBuildRawData[]>(raw);
		}
		// The index must lie within the parsed array, or indexing throws
		// ArrayIndexOutOfBoundsException.
		return raw[index];
	}
}
