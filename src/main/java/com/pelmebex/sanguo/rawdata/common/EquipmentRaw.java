/*
 * Equipment record with type, color, level and price data. Helpers derive a main-attribute name
 * from type, a display color from color and an HTML level label. type and color act as array
 * indexes, so any value outside a table's range throws.
 */
package com.pelmebex.sanguo.rawdata.common;

import android.text.Html;
import android.text.Spanned;

import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;

/**
 * 装备项原始数据
 */

public class EquipmentRaw {
    private int id;
    private String name;
    private byte type;
    private short requireLevel;
    /** 成长 和 面板上面的值 */
    private short initialAttributeValue;
    private String description;
    private byte color;
    private int sellPrice;
    private int buyPrice;
    /** 强化 分解获得材料 */
    private int[][] collect_matiral_return;
    /** 强化更换品质所需要花费材料或金币 */
    private int[][] color_upgrade_price;
    /** 强化更换品质到装备图鉴ID */
    private int quilatyUpgradeToRid;

    public int[][] getCollectMatiralReturn() {
        return collect_matiral_return;
    }

    public int[][] getColorUpgradePrice() {
        return color_upgrade_price;
    }

    public int getQuilatyUpgradeToRid() {
        return quilatyUpgradeToRid;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final byte getColor() {
        return color;
    }

    public final byte getType() {
        return type;
    }

    public final short getRequireLevel() {
        return requireLevel;
    }

    public final short getInitialAttributeValue() {
        return initialAttributeValue;
    }

    public final int getSellPrice() {
        return sellPrice;
    }

    public final int getBuyPrice() {
        return buyPrice;
    }

    public final String getMainAttributeName() {
        // Indexes a shared name table by type, so type must be a valid index into that table.
        return EquipmentDefine.MAIN_ATTRIBUTE_NAMES[getType()];
    }

    public final boolean isHasSubAttribute() {
        // Only type 5 reports no sub attribute; every other type reports one.
        return getType() != 5;
    }

    public final int getEquipmentColor() {
        // Ten ARGB colors as signed ints, indexed by color, so valid values are 0 to 9.
        return (new int[] { -1, -8209185, -16711936, -256, -176848, -252945, -252945, -159996, -159996, -159996 })[color];
    }

    /**
     * 显示等级带颜色字段
     * 
     * @param level 等级
     */
    public final Spanned getLevelName(int level) {
        String lvStr = LevelNameDef.getLevelName(level);
        // Each entry is negative, so toHexString gives eight digits and substring(2) drops the
        // alpha byte: -1 becomes "ffffffff", then "ffffff". The growth per star is read as
        // [color][type].
        return Html.fromHtml(lvStr
                + String.format("(每星加主属<font color=\"#%1$s\">%2$d</font>)", Integer.toHexString(getEquipmentColor()).substring(2), EquipmentDefine
                        .getGrowth()[color][type]));
    }

}
