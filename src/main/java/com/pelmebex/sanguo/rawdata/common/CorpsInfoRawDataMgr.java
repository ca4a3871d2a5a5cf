/*
 * Singleton, reachable only through getInstance because the constructor is private, that loads one
 * corps team record per id. loadData builds an asset path from the id and delegates parsing to
 * AssetsFileLoader.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class CorpsInfoRawDataMgr extends DataManager<Integer, CorpsInfoRaw> {

    private static CorpsInfoRawDataMgr _instance = null;

    private CorpsInfoRawDataMgr() {
        super();
    }

    public static CorpsInfoRawDataMgr getInstance() {
        if (_instance == null) {
            _instance = new CorpsInfoRawDataMgr();
        }
        return _instance;
    }

    @Override
    protected CorpsInfoRaw loadData(Integer teamId) {
        
        // Example: teamId 5 loads common/corps/team/tm_5.json; a null teamId concatenates to
        // tm_null.json.
        return AssetsFileLoader.getInstance().loadFromJsonFile(CorpsInfoRaw.class, "common/corps/team/tm_" + teamId + ".json");
        
    }

}
