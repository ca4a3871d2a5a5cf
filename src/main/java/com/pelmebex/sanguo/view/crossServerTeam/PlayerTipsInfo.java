/*
 * Plain value holder whose six private fields are set once by the constructor and then only read
 * through getters, since no setters exist.
 */
package com.pelmebex.sanguo.view.crossServerTeam;

public class PlayerTipsInfo {


    private int headId;
    private String nickName;
    private String serverName;
    private int warpathProgress;
    private int areaRank;
    private String battleReportUrl;


    /**
     * No argument is checked, so null strings and any int values are stored exactly as given.
     */
    public PlayerTipsInfo(int headId, String nickName, String serverName, int warpathProgress, int areaRank, String battleReportUrl) {
        this.headId = headId;
        this.nickName = nickName;
        this.serverName = serverName;
        this.warpathProgress = warpathProgress;
        this.areaRank = areaRank;
        this.battleReportUrl = battleReportUrl;
    }


    public int getHeadId() {
        return headId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getServerName() {
        return serverName;
    }

    public int getWarpathProgress() {
        return warpathProgress;
    }

    /**
     * Stored as given. CrossServerTeamUtil.getAreaName accepts only 0 to 5, so other values need a
     * check before being passed there.
     */
    public int getAreaRank() {
        return areaRank;
    }

    public String getBattleReportUrl() {
        return battleReportUrl;
    }
}
