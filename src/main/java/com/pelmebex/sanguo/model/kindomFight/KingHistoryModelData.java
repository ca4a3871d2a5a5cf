/*
 * Wraps an array of KingHistoryItem entries together with a total size and a start and end index,
 * all mapped to JSON keys by Gson. The four fields are set independently. The class keeps no link
 * between the array length, the size and the indices.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingHistoryModelData extends ModelDataSimple {

    public static final String KINGHISTORY_LIST = "kl";
    public static final String KINGHISTORY_LIST_SIZE = "ksi";
    public static final String START_INDEX = "si";
    public static final String END_INDEX = "ei";

    @SerializedName(KINGHISTORY_LIST)
    private KingHistoryItem[] kingHistoryItems = {};
    @SerializedName(KINGHISTORY_LIST_SIZE)
    private int kingHistoryListSize;
    @SerializedName(START_INDEX)
    private int startIndex;
    @SerializedName(END_INDEX)
    private int endIndex;

    public KingHistoryItem[] getKingHistoryItems() {
        return kingHistoryItems;
    }

    public void setKingHistoryItems(KingHistoryItem[] kingHistoryItems) {
        this.kingHistoryItems = kingHistoryItems;
    }

    public int getKingHistoryListSize() {
        return kingHistoryListSize;
    }

    public void setKingHistoryListSize(int kingHistoryListSize) {
        this.kingHistoryListSize = kingHistoryListSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
