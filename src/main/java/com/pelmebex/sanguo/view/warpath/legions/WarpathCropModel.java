package com.pelmebex.sanguo.view.warpath.legions;

/**
 * One entry of the crops reply, filled by Gson: a corps id and the number of players attacking it.
 */
public class WarpathCropModel {
    private int id;     //軍團id
    private int cjn;    //攻打人數

    public int getId() {
        return id;
    }

    public int getCjn() {
        return cjn;
    }
}
