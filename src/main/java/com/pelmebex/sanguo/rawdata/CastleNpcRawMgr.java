/*
 * Preloads 32 CastleNpcRaw records from JSON assets into a static array when the instance is first
 * created, then answers name lookups with a linear scan. Slots 0 to 15 hold gz_fzlnpc_1 to 16, and
 * slots 16 to 31 hold gz_zlnpc_1 to 16.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.client.CastleNpcRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class CastleNpcRawMgr extends  DataManager<String,CastleNpcRaw> {
	private static CastleNpcRawMgr _instance = null;
	private static CastleNpcRaw[] array=null;
	private CastleNpcRawMgr(){
		
	}
	public static CastleNpcRawMgr getInstance(){
		if (_instance == null) {
            _instance = new CastleNpcRawMgr();
            // Filling sits inside the branch that creates the instance, so the array is built
            // once, during the first getInstance call.
            if(array==null||array.length==0){
            	array=new CastleNpcRaw[16*2];
	    		for(int i=0;i<16;i++){
	    			CastleNpcRaw raw=AssetsFileLoader.getInstance().loadFromJsonFile(CastleNpcRaw.class, "common/castle_npc/gz_fzlnpc_"+(i+1)+".json");
	    			array[i]=raw;
	    		}
	    		for(int i=0,j=16;i<16;i++,j++){
	    			CastleNpcRaw raw=AssetsFileLoader.getInstance().loadFromJsonFile(CastleNpcRaw.class, "common/castle_npc/gz_zlnpc_"+(i+1)+".json");
	    			array[j]=raw;
	    		}
            }
		}
		return _instance;
	}

	@Override
	public CastleNpcRaw loadData(String name) {
		
		CastleNpcRaw raw=null;
		// The loop does not stop on a match, so the later of two same-named entries is returned,
		// and no match yields null.
		for(int i=0;i<array.length;i++){
			if(array[i].getNam().equals(name)){
				raw=array[i];
			}
			
		}
		
		return raw;
	}
	

}
