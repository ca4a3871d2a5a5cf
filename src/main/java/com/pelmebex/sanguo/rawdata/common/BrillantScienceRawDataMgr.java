/*
 * Lazily created singleton that loads one science record per id from a numbered JSON asset.
 * loadData turns the Short key into a file index and passes it to AssetsFileLoader.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class BrillantScienceRawDataMgr extends DataManager<Short, BrilliantScienceRaw> {

    private static BrillantScienceRawDataMgr instance = null;

    public static BrillantScienceRawDataMgr getInstance() {
        if (null == instance) {
            instance = new BrillantScienceRawDataMgr();
        }
        return instance;
    }

    @Override
    protected BrilliantScienceRaw loadData(Short id) {
        // data files are numbered from 0, ids from 1
        int key = id.shortValue() - 1;

        // Example: id 1 gives key 0 and loads science_0.json; id 0 would give key -1 and the path
        // science_-1.json.
        return AssetsFileLoader.getInstance().loadFromJsonFile(BrilliantScienceRaw.class,
                "common/tiger_mission/tiger_science/science_" + key + ".json");
    }

}
