/*
 * Read-only report with a title and four string arrays, exposed by getters only. Nothing here
 * checks that the arrays have equal lengths.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

/**
 * 详细战报实体类
 */
public class BattleReportRaw {
    private String title;
    private String[] imageIds;
    private String[] lev;
    private String[] dec;
    private String[] url;

    public String getTitle() {
        return title;
    }

    public String[] getImageIds() {
        return imageIds;
    }

    public String[] getLev() {
        return lev;
    }

    public String[] getDec() {
        return dec;
    }

    public String[] getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as the text null, so a partly filled report still
        // prints.
        return "BattleReportRaw [title=" + title + ", imageIds=" + Arrays.toString(imageIds) + ", lev=" + Arrays.toString(lev) + ", dec=" + Arrays.toString(dec)
                + ", url=" + Arrays.toString(url) + "]";
    }
}
