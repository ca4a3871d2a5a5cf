/*
 * Snapshot of one battle between two kingdoms: a battle id, the attacking, defending and winning
 * kingdom ids, and for each side a count and two more integer values, all mapped to short JSON
 * keys by Gson. The public constants name those keys for other code. The attacker and defender
 * fields come in matching pairs, so each side is read the same way. No field is derived from
 * another, and each accessor reads or writes one field.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class SnapshotModelData extends ModelDataSimple {

    public static final String BATTLEID = "bi";
    /**
     * "aki", "dki" and "wki" equal the keys in KingDetailModelData, so the same kingdom ids line
     * up between the two payloads.
     */
    public static final String ATTACKER_KINDOMID = "aki";
    public static final String DEFENDER_KINDOMID = "dki";
    public static final String ATTACKER_NUMBER = "an";
    public static final String DEFENDER_NUMBER = "dn";
    public static final String ATTACKER_EXCITING = "ae";
    public static final String ATTACKER_ANGRY = "aa";
    public static final String DEFENDER_EXCITING = "de";
    public static final String DEFENDER_ANGRY = "da";
    public static final String WIN_KINDOMID = "wki";

    @SerializedName(BATTLEID)
    private String battleId;
    @SerializedName(ATTACKER_KINDOMID)
    private byte atkKindomId;
    @SerializedName(DEFENDER_KINDOMID)
    private byte defKindomId;
    @SerializedName(WIN_KINDOMID)
    private byte winKindomId;
    /**
     * Each counter defaults to 0 when its key is missing, so a missing value cannot be told apart
     * from a sent 0.
     */
    @SerializedName(ATTACKER_NUMBER)
    private int atkNum;
    @SerializedName(DEFENDER_NUMBER)
    private int defNum;
    @SerializedName(ATTACKER_EXCITING)
    private int atkExciting;
    @SerializedName(ATTACKER_ANGRY)
    private int atkAngry;
    @SerializedName(DEFENDER_EXCITING)
    private int defExciting;
    @SerializedName(DEFENDER_ANGRY)
    private int defAngry;

    public byte getAtkKindomId() {
        return atkKindomId;
    }

    public void setAtkKindomId(byte atkKindomId) {
        this.atkKindomId = atkKindomId;
    }

    public byte getDefKindomId() {
        return defKindomId;
    }

    public void setDefKindomId(byte defKindomId) {
        this.defKindomId = defKindomId;
    }

    public byte getWinKindomId() {
        return winKindomId;
    }

    public void setWinKindomId(byte winKindomId) {
        this.winKindomId = winKindomId;
    }

    public int getAtkNum() {
        return atkNum;
    }

    public void setAtkNum(int atkNum) {
        this.atkNum = atkNum;
    }

    public int getDefNum() {
        return defNum;
    }

    public void setDefNum(int defNum) {
        this.defNum = defNum;
    }

    public int getAtkAngry() {
        return atkAngry;
    }

    public void setAtkAngry(int atkAngry) {
        this.atkAngry = atkAngry;
    }

    public int getDefAngry() {
        return defAngry;
    }

    public void setDefAngry(int defAngry) {
        this.defAngry = defAngry;
    }

    public int getAtkExciting() {
        return atkExciting;
    }

    public void setAtkExciting(int atkExciting) {
        this.atkExciting = atkExciting;
    }

    public int getDefExciting() {
        return defExciting;
    }

    public void setDefExciting(int defExciting) {
        this.defExciting = defExciting;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

}
