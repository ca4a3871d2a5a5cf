/*
 * State of a king competition: the player in the king slot and in the two prince slots, an array
 * of Report entries and an array of duel battle report strings. Gson fills each from the key named
 * in its constant. No field has an initializer, so any key absent from the JSON leaves that slot
 * null.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingCompetitionModelData extends ModelDataSimple {


    final public static String PRINCE2 = "p2";

    final public static String PRINCE1 = "p1";

    final public static String KING = "k";

    final public static String REPORTS = "rs";

    final public static String DUEL_BATTLE_REPORT = "dbr";


    @SerializedName(PRINCE2)
    private Player prince2;
    @SerializedName(PRINCE1)
    private Player prince1;
    /**
     * The field name is capitalized and it holds a Player, not an instance of the King class in
     * this package. Outside this class it is reached through getKing and setKing.
     */
    @SerializedName(KING)
    private Player King;

    @SerializedName(DUEL_BATTLE_REPORT)
    private String[] duelBattleReport;

    /**
     * Unlike the other fields, this one has package access, so classes in this package can also
     * read or replace the array directly.
     */
    @SerializedName(REPORTS)
    Report[] reports;

    public Report[] getReports() {
        return reports;
    }

    public void setReports(Report[] reports) {
        this.reports = reports;
    }


    public Player getKing() {
        return this.King;
    }

    public void setKing(Player bean) {
        this.King = bean;
    }


    public Player getPrince1() {
        return this.prince1;
    }

    public void setPrince1(Player bean) {
        this.prince1 = bean;
    }


    public Player getPrince2() {
        return this.prince2;
    }

    public void setPrince2(Player bean) {
        this.prince2 = bean;
    }

    public String[] getDuelBattleReport() {
        return duelBattleReport;
    }

    public void setDuelBattleReport(String[] duelBattleReport) {
        this.duelBattleReport = duelBattleReport;
    }

}
