/*
 * One competition participant: duel win count, head id, level, name and battle report id, each
 * mapped by Gson to a short key.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Player extends ModelDataSimple {

    @SerializedName("dwn")
    private int duelWinNum;
    @SerializedName("hi")
    private int headId;
    @SerializedName("lv")
    private int level;
    /**
     * Uses the same "bri" key as Report.battleReportId.
     */
    @SerializedName("bri")
    private String battleReportId;

    public int getDuelWinNum() {
        return duelWinNum;
    }

    public void setDuelWinNum(int duelWinNum) {
        this.duelWinNum = duelWinNum;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after the accessors. Gson matches fields by the "na" key, not by position, so this
     * placement has no effect on parsing.
     */
    @SerializedName("na")
    private String name;

    public String getBattleReportId() {
        return battleReportId;
    }

    public void setBattleReportId(String battleReportId) {
        this.battleReportId = battleReportId;
    }

}
