/*
 * Holds one JSON-mapped record about a king and a battle between kingdoms: the attacking,
 * defending, winning and losing kingdoms, the kingdom that holds the occupation and since when,
 * and flags for reward, listing and king status. Gson fills each private field from the short key
 * in its @SerializedName. The public constants expose those same keys, so other code can read or
 * build the JSON without repeating the literals. The class does no checking or computing, and each
 * accessor reads or writes one field.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingDetailModelData extends ModelDataSimple {

    /**
     * These key strings are the wire format, so changing one stops that field from parsing in
     * existing payloads. Several are shared with other models here, such as "htg" in
     * KingHistoryItem and "aki", "dki" and "wki" in SnapshotModelData.
     */
    public static final String KING_HEADID = "kh";
    public static final String KING_NAME = "kn";
    public static final String KING_TITLE = "kt";
    public static final String OCCUPY_KINDOMID = "ki";
    public static final String OCCUPY_TIME = "ot";
    public static final String ATTACKER_KINDOMID = "aki";
    public static final String DEFENDER_KINDOMID = "dki";
    public static final String WIN_KINDOMID = "wki";
    public static final String FAIL_KINDOMID = "fki";
    public static final String REWARDED = "re";
    public static final String HOW_TO_GET = "htg";
    public static final String IN_LIST = "il";
    public static final String IS_KING = "ik";

    @SerializedName(ATTACKER_KINDOMID)
    private byte atkKindomId;
    @SerializedName(DEFENDER_KINDOMID)
    private byte defKindomId;
    @SerializedName(FAIL_KINDOMID)
    private byte failKindomId;
    @SerializedName(HOW_TO_GET)
    private int howToGet;
    @SerializedName(OCCUPY_KINDOMID)
    private byte occupyKindomId;
    @SerializedName(KING_HEADID)
    private int kingHeadId;
    @SerializedName(OCCUPY_TIME)
    private int occupyTime;
    @SerializedName(WIN_KINDOMID)
    private byte winKindomId;
    @SerializedName(KING_NAME)
    private String kingName;
    @SerializedName(KING_TITLE)
    private String kingTitle;
    /**
     * Starts at 1 rather than 0. A freshly built object reports 1 here, and so does one Gson
     * builds through the no-argument constructor from JSON that lacks "re".
     */
    @SerializedName(REWARDED)
    private int rewarded = 1;
    @SerializedName(IN_LIST)
    private int inList;
    @SerializedName(IS_KING)
    private int isKing;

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

    public byte getFailKindomId() {
        return failKindomId;
    }

    public void setFailKindomId(byte failKindomId) {
        this.failKindomId = failKindomId;
    }

    public int getRewarded() {
        return rewarded;
    }

    public void setRewarded(int rewarded) {
        this.rewarded = rewarded;
    }

    public int getHowToGet() {
        return howToGet;
    }

    public void setHowToGet(int howToGet) {
        this.howToGet = howToGet;
    }

    public int getKingHeadId() {
        return kingHeadId;
    }

    public void setKingHeadId(int kingHeadId) {
        this.kingHeadId = kingHeadId;
    }

    public int getInList() {
        return inList;
    }

    public void setInList(int inList) {
        this.inList = inList;
    }

    /**
     * Reads and writes the isKing field under the JSON key "ik". The accessor names drop the "is"
     * prefix, so look for getKing and setKing, not isKing.
     */
    public int getKing() {
        return isKing;
    }

    public void setKing(int isKing) {
        this.isKing = isKing;
    }

    public String getKingName() {
        return kingName;
    }

    public void setKingName(String kingName) {
        this.kingName = kingName;
    }

    public String getKingTitle() {
        return kingTitle;
    }

    public void setKingTitle(String kingTitle) {
        this.kingTitle = kingTitle;
    }

    public byte getOccupyKindomId() {
        return occupyKindomId;
    }

    public void setOccupyKindomId(byte occupyKindomId) {
        this.occupyKindomId = occupyKindomId;
    }

    public int getOccupyTime() {
        return occupyTime;
    }

    public void setOccupyTime(int occupyTime) {
        this.occupyTime = occupyTime;
    }

}
