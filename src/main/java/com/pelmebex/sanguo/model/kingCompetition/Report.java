/*
 * One line of a competition battle report: attacker and defender names, two integer positions and
 * a battle report id, filled by Gson from the key in each @SerializedName. Instances sit in the
 * reports array of KingCompetitionModelData.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class Report extends ModelDataSimple {

    @SerializedName("atkn")
    private String atkName;

    @SerializedName("defn")
    private String defName;

    /**
     * An int read from "pp". If the key is absent it stays 0, so absence and a sent 0 look the
     * same.
     */
    @SerializedName("pp")
    private int princePosition;

    // 战报
    @SerializedName("bri")
    private String battleReportId;

    /**
     * Defaults to 0 like princePosition. The two positions are separate fields, and nothing here
     * ties them together.
     */
    @SerializedName("defp")
    private int defPosition;

    public String getAtkName() {
        return atkName;
    }

    public void setAtkName(String atkName) {
        this.atkName = atkName;
    }

    public String getDefName() {
        return defName;
    }

    public void setDefName(String defName) {
        this.defName = defName;
    }

    public int getPrincePosition() {
        return princePosition;
    }

    public void setPrincePosition(int princePosition) {
        this.princePosition = princePosition;
    }

    public String getBattleReportId() {
        return battleReportId;
    }

    public void setBattleReportId(String battleReportId) {
        this.battleReportId = battleReportId;
    }

    public int getDefPosition() {
        return defPosition;
    }

    public void setDefPosition(int defPosition) {
        this.defPosition = defPosition;
    }
}
