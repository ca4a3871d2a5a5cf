/*
 * Holds one entry of the warpath corps name table: map name, corps id, name and head id, and boss
 * id, name and head id. WarpathCityView fills an array of these from warpathNamecrops.json through
 * Gson, which sets the private fields, and then reads entries by array position. The class has
 * only getters and setters and no logic of its own.
 */
package com.pelmebex.sanguo.view.warpath.legions;

public class WarpathCropNameModel {
    /**
     * setCropsData selects entries by their position in the array, not by this id or corpid, so
     * the order of entries in the file decides which corps appear.
     */
    private int id;
    private String	mapName;	//地圖名稱
    private int corpid;	    //軍團id
    private String	corpName;	//軍團名稱
    private int corpHeadId;	//軍團頭像
    private int bossid;	    //BOSSid
    private String	bossName;	//BOSS名稱
    private int bossHeadId;	//BOSS頭像

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public int getCorpid() {
        return corpid;
    }

    public void setCorpid(int corpid) {
        this.corpid = corpid;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public int getCorpHeadId() {
        return corpHeadId;
    }

    public void setCorpHeadId(int corpHeadId) {
        this.corpHeadId = corpHeadId;
    }

    public int getBossid() {
        return bossid;
    }

    public void setBossid(int bossid) {
        this.bossid = bossid;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public int getBossHeadId() {
        return bossHeadId;
    }

    public void setBossHeadId(int bossHeadId) {
        this.bossHeadId = bossHeadId;
    }
}
