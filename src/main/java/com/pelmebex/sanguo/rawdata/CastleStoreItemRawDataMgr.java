/*
 * Looks up CastleStoreItemRaw entries by their type field from one shop JSON asset. The parsed
 * array is held behind a soft reference, so it can be dropped under memory pressure and reparsed
 * on demand.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.CastleStoreItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

import java.lang.ref.SoftReference;

public class CastleStoreItemRawDataMgr extends DataManager<Integer, CastleStoreItemRaw>{

	private static CastleStoreItemRawDataMgr _instance = null;
	private SoftReference<CastleStoreItemRaw[]> array=null;
	public static CastleStoreItemRawDataMgr getInstance(){
		if(_instance==null){
			_instance=new CastleStoreItemRawDataMgr();
		}
		return _instance;
	}
	private CastleStoreItemRawDataMgr(){
	}
	@Override
	protected CastleStoreItemRaw loadData(Integer type) {
		CastleStoreItemRaw[] items=array==null?null:array.get();
		if(items==null){
			items= AssetsFileLoader.getInstance().loadFromJsonFile(CastleStoreItemRaw[].class, "common/castle/castleShop.json");
			array=new SoftReference<CastleStoreItemRaw[]>(items);
		}
		// The linear scan returns the first item whose type equals the key, or null when none
		// does. The type must be non-null, because intValue() is called on it.
		for(int i=0;i<items.length;i++){
			if(type.intValue()==items[i].getType()){
				return items[i];
			}
		}
		return null;

	}

}
