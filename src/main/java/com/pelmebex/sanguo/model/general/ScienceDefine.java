/*
 * Works out the military merit and council points needed to upgrade a science. The science's
 * getRequireLevelMultiplicand picks the row of the JSON coefficient table and the entry of the
 * three-value multiplier array.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class ScienceDefine {

    /**
     *
     * 科技升级所需军功系数
     *
     */
    public static final short[][] JUN_GONG_PAR = AssetsFileLoader.getInstance().loadFromJsonFile(short[][].class, "common/sience_effect/sience_price_prarm.json");


    /**
     *
     *科技所需军机处点数
     */
    public static final byte[] JUN_JI_CU_PAR = new byte[]{1, 2, 5};


    // 等级超出系数表时按最后一级计算
    public static final int getUpgradeNeedJunGong(ScienceRaw science, int nextlevel) {
        if (nextlevel >= JUN_GONG_PAR[science.getRequireLevelMultiplicand()].length) {
            nextlevel = JUN_GONG_PAR[science.getRequireLevelMultiplicand()].length - 1;
        }

        // Base cost times coefficient, e.g. a base of 50 with a coefficient of 4 gives 200.
        return science.getUpgradeCostJunGongBase() * JUN_GONG_PAR[science.getRequireLevelMultiplicand()][nextlevel];
    }


    public static final int getUpgradeNeedJjcLevel(ScienceRaw science, int nextlevel) {
        // The level index is zero-based, so next level 2 with multiplier 5 needs (2 + 1) * 5 = 15.
        // The multiplicand must be 0 to 2 to index this array.
        return (nextlevel + 1) * JUN_JI_CU_PAR[science.getRequireLevelMultiplicand()];
    }

}
