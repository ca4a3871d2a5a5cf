/*
 * Carries one array of OffcialRank entries under the JSON key "ol". With no initializer the array
 * is null when that key is absent, unlike the empty default in KingHistoryModelData.
 */
package com.pelmebex.sanguo.model.kingCompetition;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KingOffcialRankList extends ModelDataSimple {

    public static final String OFFCIAL_LIST = "ol";

    @SerializedName(OFFCIAL_LIST)
    private OffcialRank[] offcialList;

    public OffcialRank[] getOffcialList() {
        return offcialList;
    }

    public void setOffcialList(OffcialRank[] offcialList) {
        this.offcialList = offcialList;
    }
}
