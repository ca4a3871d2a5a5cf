/*
 * One king record: reign start and end years, name, level and head id. Gson maps these to the
 * literal keys "sy", "ey", "kn", "lv" and "hi"; the class defines no public key constants.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class King extends ModelDataSimple {

    @SerializedName("sy")
    private long startYear;
    @SerializedName("ey")
    private long endYear;
    @SerializedName("kn")
    private String kingName;
    /**
     * Level is a short here, while Player keeps its "lv" as an int, so a Player level above 32767
     * does not fit here without narrowing.
     */
    @SerializedName("lv")
    private short kingLevel;
    @SerializedName("hi")
    private int headId;


    public long getStartYear() {
        return startYear;
    }

    public void setStartYear(long startYear) {
        this.startYear = startYear;
    }

    public long getEndYear() {
        return endYear;
    }

    public void setEndYear(long endYear) {
        this.endYear = endYear;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getKingName() {
        return kingName;
    }

    public void setKingName(String kingName) {
        this.kingName = kingName;
    }

    public short getKingLevel() {
        return kingLevel;
    }

    public void setKingLevel(short kingLevel) {
        this.kingLevel = kingLevel;
    }

}
