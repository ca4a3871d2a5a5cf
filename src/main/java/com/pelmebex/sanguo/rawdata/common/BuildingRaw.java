/*
 * Building record with position, image, level limits and base upgrade costs. The two static
 * methods scale a base cost by a per-type factor. The factors come from buildPar.json, which is
 * read on the first call to either method and then shared by every caller.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class BuildingRaw {
    private int id;
    private String name;
    private int posX;
    private int posY;
    private int imgId;
    private String description;
    private short levelMax;
    private short visibleMax;
    private int upgradeCostSilverBase;
    private int upgradeCostTimeBase;
    /**
     * Both arrays are filled in the same block, so one being non-null means the other has been
     * loaded too.
     */
    private static transient int[] UPGRADE_SILVER_PAR = null;
    private static transient int[] UPGRADE_TIME_PAR = null;

    /**
     * @return 返回 name
     */
    public String getName() {
        return name;
    }

    /**
     * @return 返回 id
     */
    public int getId() {
        return id;
    }

    /**
     * @return 返回 posX
     */
    public int getPosX() {
        return posX;
    }

    /**
     * @return 返回 posY
     */
    public int getPosY() {
        return posY;
    }

    /**
     * @return 返回 imgId
     */
    public int getImgId() {
        return imgId;
    }

    public final String getDescription() {
        return description;
    }

    public final short getLevelMax() {
        return levelMax;
    }

    public final short getVisibleMax() {
        return visibleMax;
    }

    public final int getUpgradeCostSilverBase() {
        return upgradeCostSilverBase;
    }

    public final int getUpgradeCostTimeBase() {
        return upgradeCostTimeBase;
    }

    public static int getUpgradeCostSilver(int unitbuildTypeId, int base) {
        if (null == UPGRADE_SILVER_PAR) {
            BuildParRaw buildParRaw = AssetsFileLoader.getInstance().loadFromJsonFile(BuildParRaw.class, "common/buildPar/buildPar.json");
            UPGRADE_SILVER_PAR = buildParRaw.upgrade_silver_par;
            UPGRADE_TIME_PAR = buildParRaw.upgrade_time_par;
        }
        // Type ids start at 1: type 1 reads index 0, so a factor of 3 there with base 100 gives
        // 300. Type 0 or an id beyond the array length throws, and a large product wraps around as
        // int arithmetic.
        return UPGRADE_SILVER_PAR[unitbuildTypeId - 1] * base;
    }

    public static int getUpgradeCostTime(int unitbuildTypeId, int base) {
        // Tests the silver array on purpose, since it is assigned alongside the time array and so
        // also signals that the time factors are loaded.
        if (null == UPGRADE_SILVER_PAR) {
            BuildParRaw buildParRaw = AssetsFileLoader.getInstance().loadFromJsonFile(BuildParRaw.class, "common/buildPar/buildPar.json");
            UPGRADE_SILVER_PAR = buildParRaw.upgrade_silver_par;
            UPGRADE_TIME_PAR = buildParRaw.upgrade_time_par;
        }
        return UPGRADE_TIME_PAR[unitbuildTypeId - 1] * base;
    }

}
