/*
 * Price tables for breaking and refreshing a box, each indexed by how many times the action has
 * been done. The two lookup methods clamp the count into the table's range.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

/**
 * 宝箱砸开与刷新价格
 */
public class CrashBoxPriceRaw {

    private int[] crash_box;
    private int[] reflash_box;

    public int[] getCrash_box() {
        return crash_box;
    }

    public int[] getReflash_box() {
        return reflash_box;
    }

    public int getCrashBoxConsumeByCount(int count) {
        // Clamping: a negative count reads index 0, and a count at or past the end reads the last
        // entry, so a length-3 table with count 7 returns index 2. An empty table still throws,
        // because length - 1 is -1.
        if (count < 0) {
            count = 0;
        }
        else if (count >= getCrash_box().length) {
            count = getCrash_box().length - 1;
        }
        return getCrash_box()[count];
    }

    public int getReflashBoxConsumeByCount(int count) {
        // Uses the same clamping as the crash table, applied to the refresh prices.
        if (count < 0) {
            count = 0;
        }
        else if (count >= getReflash_box().length) {
            count = getReflash_box().length - 1;
        }
        return getReflash_box()[count];
    }

    @Override
    public String toString() {
        return "CrashBoxPriceRaw [crash_box=" + Arrays.toString(crash_box) + ", reflash_box=" + Arrays.toString(reflash_box) + "]";
    }

}
