/*
 * Read-only badge record whose color field is an index into a fixed palette. getQuality returns
 * that raw index. getColor and getBadgeColor both return the palette entry, and getColorName wraps
 * the name in an HTML font tag using that entry.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

public class BadgeRaw {
    private int id;
    private String name;
    private String descript;
    private int picture_id;
    private int type;
    private int color;
    private int[] attr_type_list;
    private float[][] attr_value_in_start_list;

    /**
     * Six ARGB entries, so only color values 0 to 5 are valid; any other index makes the palette
     * getters throw ArrayIndexOutOfBoundsException.
     */
    private int[] colorArr = { 0xffffffff, 0xff63abd7, 0xff00ff00, 0xffffff00, 0xffdf452c, 0xfffc23ef };

    public int getRawId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public int getPictureId() {
        return picture_id;
    }

    public int getType() {
        return type;
    }

    public int getQuality() {
        return color;
    }

    public int getColor() {
        return colorArr[color];
    }

    public int[] getAttr_type_list() {
        return attr_type_list;
    }

    public float[][] getAttr_value_in_start_list() {
        return attr_value_in_start_list;
    }

    /**
     * 徽章显示颜色
     */
    public int getBadgeColor() {
        return colorArr[color];
    }

    /**
     * 带显示颜色的徽章名称(HTML)
     */
    public final String getColorName() {
        // Every palette entry has a full alpha byte, so toHexString yields eight digits and
        // substring(2) drops the alpha; for example 0xff00ff00 gives "ff00ff00", then "00ff00".
        return String.format("<font color=\"#%1$s\">%2$s</font>", Integer.toHexString(getBadgeColor()).substring(2), name);
    }

    @Override
    public String toString() {
        // Prints the raw color index, not the palette value, and the nested float arrays print
        // shallowly.
        return "BadgeRaw [raw_id=" + id + ", name=" + name + ", descript=" + descript + ", picture_id=" + picture_id + ", type=" + type + ", color=" + color
                + ", attr_type_list=" + Arrays.toString(attr_type_list) + ", attr_value_in_start_list=" + Arrays.toString(attr_value_in_start_list) + "]";
    }

}
