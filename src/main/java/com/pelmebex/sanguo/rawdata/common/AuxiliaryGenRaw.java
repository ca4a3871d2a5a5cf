/*
 * Read-only record for an auxiliary general: an id, three adv strings, an image id, a name and an
 * attached BattleReportRaw. There are no setters or constructor arguments, so nothing in this
 * class assigns the fields.
 */
package com.pelmebex.sanguo.rawdata.common;

public class AuxiliaryGenRaw {
    private String genId;
    private String advOne;
    private String advTwo;
    private String advThr;
    private String showImgId;
    private String name;
    /**
     * toString embeds this object's own toString, so printing the record prints the whole nested
     * report.
     */
    private BattleReportRaw moraleReport;

    public String getGenId() {
        return genId;
    }

    public String getAdvOne() {
        return advOne;
    }

    public String getAdvTwo() {
        return advTwo;
    }

    public String getAdvThr() {
        return advThr;
    }

    public String getShowImgId() {
        return showImgId;
    }

    public String getName() {
        return name;
    }

    public BattleReportRaw getMoraleReport() {
        return moraleReport;
    }

    @Override
    public String toString() {
        // String concatenation renders any unset field as the text null instead of throwing.
        return "AuxiliaryGenRaw [genId=" + genId + ", advOne=" + advOne + ", advTwo=" + advTwo + ", advThr=" + advThr + ", showImgId=" + showImgId + ", name="
                + name + ", moraleReport=" + moraleReport + "]";
    }
}
