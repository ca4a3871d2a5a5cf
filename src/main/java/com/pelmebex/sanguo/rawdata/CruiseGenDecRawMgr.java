/*
 * Reads a CruiseGenDec description for a general id straight from a JSON asset, without going
 * through DataManager, and logs its id and name when logging is on.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.common.CruiseGenDec;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class CruiseGenDecRawMgr {
	
	
	
	private static CruiseGenDecRawMgr _instance = null;
	
	
	private CruiseGenDecRawMgr(){
		
	}
	
	public static CruiseGenDecRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseGenDecRawMgr();
		}
		return _instance;
	}
	/**
	 * Id 6 reads c_common/cruise/gen_dec/genDec_6.json. Each call parses the file again, and the
	 * result may be null.
	 */
	public	CruiseGenDec getGenDec(int genId){
		
		CruiseGenDec aCruiseGenDec=AssetsFileLoader.getInstance().loadFromJsonFile(CruiseGenDec.class,"c_common/cruise/gen_dec/genDec_"+genId+".json");
		
		
		// The log line dereferences the result, so it is skipped when the file is missing.
		if(Log.enable && aCruiseGenDec != null)
		Log.i("CruiseGenDecRawMgr", "id="+aCruiseGenDec.getId()+",name="+aCruiseGenDec.getName());
		
		
		
		return aCruiseGenDec;
		
	}

		
	
}
