/*
 * Serves the activity table in common/active/active.json through a singleton. The table is loaded
 * lazily into a soft-referenced array that getData and getSize share. If the garbage collector
 * clears the array, the next call reads the file again.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

public class ActiveRawDataMgr {
	
private static ActiveRawDataMgr _instance = null;
	
	public static ActiveRawDataMgr getInstance() {
		
		if (_instance == null) {
			
			_instance = new ActiveRawDataMgr();
		}
		
		return _instance;
	}
	
	private ActiveRawDataMgr() {
		
	}
	
	private SoftReference<ActiveRaw[]> _data = null;
	
	public ActiveRaw getData(int index) {
		
		// Copying the referent into a local keeps a strong reference, so the array cannot be
		// cleared between this check and the indexing below.
		ActiveRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			
			data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(ActiveRaw[].class,
							"common/active/active.json");
			
            _data = new SoftReference<ActiveRaw[]>(data);			
		}
		
		// index is a zero-based position in the JSON array, and a value outside 0 to length-1
		// throws ArrayIndexOutOfBoundsException.
		ActiveRaw Raw = data[index];		
		if (Raw != null) {
			
			return Raw;
		}
		
		return null;
	}
	
	public int getSize() {
		
		ActiveRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			
			data = AssetsFileLoader.getInstance()
					.loadFromJsonFile(ActiveRaw[].class,
							"common/active/active.json");
			
            _data = new SoftReference<ActiveRaw[]>(data);			
		}
		// Loads the same way as getData, so callers can ask for the size first and then iterate
		// indices 0 to size-1.
		return data.length;
	}

}
