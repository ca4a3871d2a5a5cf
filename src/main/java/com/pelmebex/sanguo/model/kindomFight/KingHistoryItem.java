/*
 * One entry of a king history: head id, name, title, kingdom id, start and end year and an
 * acquisition code. Each value is read from or written to JSON under the short key in its
 * @SerializedName, and KingHistoryModelData holds an array of these entries.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingHistoryItem extends ModelDataSimple {

    public static final String HEADID = "hi";
    public static final String NAME = "na";
    public static final String TITLE = "ti";
    /**
     * Uses the same key "ki" as KingDetailModelData.OCCUPY_KINDOMID, and HOW_TO_GET uses the same
     * "htg" as there, so the shared fields line up across both payloads.
     */
    public static final String KINDOMID = "ki";
    public static final String START_YEAR = "sy";
    public static final String END_YEAR = "ey";
    public static final String HOW_TO_GET = "htg";

    @SerializedName(HEADID)
    private int headId;
    @SerializedName(NAME)
    private String name;
    @SerializedName(TITLE)
    private String title;
    @SerializedName(KINDOMID)
    private byte kindomId;
    /**
     * Both years are long, like the "sy" and "ey" fields of King. The setters accept any value, so
     * keeping the start year before the end year is up to the caller.
     */
    @SerializedName(START_YEAR)
    private long startYear;
    @SerializedName(END_YEAR)
    private long endYear;
    @SerializedName(HOW_TO_GET)
    private int howToGet;

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte getKindomId() {
        return kindomId;
    }

    public void setKindomId(byte kindomId) {
        this.kindomId = kindomId;
    }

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

    public int getHowToGet() {
        return howToGet;
    }

    public void setHowToGet(int howToGet) {
        this.howToGet = howToGet;
    }
}
