package com.pelmebex.sanguo.view.castle.standings;

/**
 * One standing (rank) level of the castle game, filled by Gson from the standings table; the
 * table is indexed by level, starting at 0.
 */
public class StandingModelData {
    private int level;                              // 等级
    private String name;                            // 名称
    private int requireZhanJi;                      // 消耗战绩
    private int requireGuanZhi;                     // 需要官职
    private int opencondition;                      // 征战进度
    private int addHonour;                          // 获得荣誉
    private String[] addCanRecruitGeneralName;      // 可招募武将名，按国家
    private int[] addCanRecruitGeneralRawId;        // 可招募武将id，按国家；-1为无

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getRequireZhanJi() {
        return requireZhanJi;
    }

    public int getRequireGuanZhi() {
        return requireGuanZhi;
    }

    public int getOpencondition() {
        return opencondition;
    }

    public int getAddHonour() {
        return addHonour;
    }

    public String[] getAddCanRecruitGeneralName() {
        return addCanRecruitGeneralName;
    }

    public int[] getAddCanRecruitGeneralRawId() {
        return addCanRecruitGeneralRawId;
    }
}
