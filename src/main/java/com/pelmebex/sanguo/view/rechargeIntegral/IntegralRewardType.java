/*
 * Turns a reward array into a display label and a matching text color for the recharge-points
 * reward view. Both methods read element 0 as one of the type codes declared here and element 1 as
 * either a record id or an amount. General, equipment, show-girl and badge rewards are looked up
 * in their raw-data managers. Every other known type is formatted locally. Adding a new type code
 * needs a case in both switches, or it falls through to the defaults.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.graphics.Color;

import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

public class IntegralRewardType {
    /**
     * Type codes run from 1 to 29 with no gaps, and are matched against element 0 of a reward
     * array.
     */
    public static final int GENERAL = 1;
    public static final int EQUIPMENT = 2;
    public static final int SILVER = 3;
    public static final int GOLD = 4;
    public static final int POWER = 5;
    public static final int ORDER = 6;
    public static final int PRESTIGE = 7;
    public static final int SOULSTONE = 8;
    public static final int WARPATHSOUL = 9;
    public static final int SHOWGIRL = 10;
    public static final int FRAGMENT = 11;// 碎片
    public static final int HONOUR = 12;// 荣誉值
    public static final int RECORD = 13;// 战绩
    public static final int BLUELIFESOUL = 14;// 蓝命魂
    public static final int PURPLELIFESOUL = 15;// 紫命魂
    public static final int FEATHER = 16;// 兽羽
    public static final int SHELL = 17;// 珠贝
    public static final int WOOD = 18;// 森木
    public static final int JEWEL = 19;// 美玉
    public static final int COPPER = 20;// 赤铜
    public static final int SHENWU = 21;// 神武
    public static final int HUIZHANG = 22;// 徽章
    public static final int HUIZHANG_CHIP = 23;// 徽章碎片
    public static final int FARM_FOOD_TYPE = 24;// 田产口粮
    public static final int HIGH_LEV_FRAGMENT = 25;// 高级图
    public static final int JUN_TUN_GONG_XUN = 26;// 军团功勋
    public static final int TIAN_XIA_BI = 27;// 天下币
    public static final int REFINING_MATRIX_STONE = 28;// 炼阵石
    public static final int JING_JUANG = 29;// 金券

    /**
     * The array needs at least two elements, and three for SHOWGIRL; a shorter array throws
     * ArrayIndexOutOfBoundsException before the switch or inside the case. The result is a name
     * looked up by id, or the amount in element 1 followed by a unit word.
     */
    public static String getRewardInfo(int[] _reward) {
        int rewardType = _reward[0];
        int id = _reward[1];
        // An unknown type code falls through to default and returns this empty string, never null.
        String _str = "";
        switch (rewardType) {
        // For GENERAL and EQUIPMENT, element 1 is a record id passed to getData, not a count. The
        // looked-up name follows a fixed label.
        case GENERAL:
            _str = "武将:" + GeneralRawDataMgr.getInstance().getData(id).getName();
            break;
        case EQUIPMENT:
            _str = "装备:" + EquipmentRawDataMgr.getInstance().getData(id).getName();
            break;
        // For the amount types, element 1 is printed directly before the unit, so {3, 500} gives
        // "500银币" and {4, 20} gives "20金币".
        case SILVER:
            _str = id + "银币";
            break;
        case GOLD:
            _str = id + "金币";
            break;
        case POWER:
            _str = id + "军功";
            break;
        case ORDER:
            _str = id + "军令";
            break;
        case PRESTIGE:
            _str = id + "威望";
            break;
        case SOULSTONE:
            _str = id + "魂石";
            break;
        case WARPATHSOUL:
            _str = id + "级战魂";
            break;
        case SHOWGIRL:
            // SHOWGIRL is the only case that reads a third element.
            ShowGirlRaw showGirl = ShowGirlRawDataMgr.getInstance().getData(id);
            int iLevel = _reward[2];
            int color = showGirl.getQuanlity();
            String name = showGirl.getName();
            // Arguments are positional, so getQuanlity comes first, then the level from element 2,
            // then the name. A record with value 3 and level 5 yields "3星5级" plus the name.
            _str = String.format("%1$d星%2$d级%3$s", color, iLevel, name);
            break;
        case FRAGMENT:
            _str = id + "个仕女图";
            break;
        case HONOUR:
            _str = id + "荣誉值";
            break;
        case RECORD:
            _str = id + "战绩值";
            break;
        case BLUELIFESOUL:
            _str = id + "蓝命魂";
            break;
        case PURPLELIFESOUL:
            _str = id + "紫命魂";
            break;
        case FEATHER:
            _str = id + "兽羽";
            break;
        case SHELL:
            _str = id + "珠贝";
            break;
        case WOOD:
            _str = id + "森木";
            break;
        case JEWEL:
            _str = id + "美玉";
            break;
        case COPPER:
            _str = id + "赤铜";
            break;

        case SHENWU:
            _str = id + "神武点";
            break;
        case HUIZHANG:
            // Unlike GENERAL and EQUIPMENT, the badge name is returned bare, without a label
            // prefix.
            _str = BadgeRawDataMgr.getInstance().getData(id).getName();
            break;

        case HUIZHANG_CHIP:
            _str = id + "徽章碎片";
            break;
        case FARM_FOOD_TYPE:
            _str = id + "田产口粮";
            break;
        case HIGH_LEV_FRAGMENT:
            _str = id + "个高级图";
            break;
        case JUN_TUN_GONG_XUN:
            _str = id + "军团功勋";
            break;
        case TIAN_XIA_BI:
            _str = id + "天下币";
            break;
        case REFINING_MATRIX_STONE:
            _str = id + "炼阵石";
            break;
        case JING_JUANG:
            _str = id + "金券";
            break;
        default:
            break;
        }
        return _str;
    }

    /**
     * Takes the same array layout as getRewardInfo and returns a packed ARGB int. Only GENERAL,
     * EQUIPMENT, SHOWGIRL and HUIZHANG take their color from a looked-up record. Every other
     * listed type gets the same fixed color. This method never reads element 2, so a two-element
     * SHOWGIRL array is enough here, though getRewardInfo would reject it.
     */
    public static int getRewardColor(int[] _reward) {
        int rewardType = _reward[0];
        int id = _reward[1];
        // An unknown type code returns 0, which as ARGB is fully transparent
        // black, so the text would not show.
        int _str = 0;
        switch (rewardType) {
        case GENERAL:
            _str = GeneralRawDataMgr.getInstance().getData(id).getGeneralColor();
            break;
        case EQUIPMENT:
            _str = EquipmentRawDataMgr.getInstance().getData(id).getEquipmentColor();
            break;
        case SILVER:
            // parseColor runs on each call. A six-digit hex string gets full alpha, so this value
            // is the opaque 0xFFB400FF.
            _str = Color.parseColor("#b400ff");
            break;
        case GOLD:
            _str = Color.parseColor("#b400ff");
            break;
        case POWER:
            _str = Color.parseColor("#b400ff");
            break;
        case ORDER:
            _str = Color.parseColor("#b400ff");
            break;
        case PRESTIGE:
            _str = Color.parseColor("#b400ff");
            break;
        case SOULSTONE:
            _str = Color.parseColor("#b400ff");
            break;
        case WARPATHSOUL:
            _str = Color.parseColor("#b400ff");
            break;
        case SHOWGIRL:
            // The color comes from getShowgirlColor, a separate accessor from the getQuanlity
            // value printed in the label.
            ShowGirlRaw showGirl = ShowGirlRawDataMgr.getInstance().getData(id);
            _str = showGirl.getShowgirlColor();
            break;
        case FRAGMENT:
            _str = Color.parseColor("#b400ff");
            break;
        case HONOUR:
            _str = Color.parseColor("#b400ff");
            break;
        case RECORD:
            _str = Color.parseColor("#b400ff");
            break;
        case BLUELIFESOUL:
            _str = Color.parseColor("#b400ff");
            break;
        case PURPLELIFESOUL:
            _str = Color.parseColor("#b400ff");
            break;
        case FEATHER:
            _str = Color.parseColor("#b400ff");
            break;
        case SHELL:
            _str = Color.parseColor("#b400ff");
            break;
        case WOOD:
            _str = Color.parseColor("#b400ff");
            break;
        case JEWEL:
            _str = Color.parseColor("#b400ff");
            break;
        case COPPER:
            _str = Color.parseColor("#b400ff");
            break;

        case SHENWU:
            _str = Color.parseColor("#b400ff");
            break;
        case HUIZHANG:
            // A badge takes its color from its own record, matching the bare name that
            // getRewardInfo shows.
            _str = BadgeRawDataMgr.getInstance().getData(id).getColor();
            break;

        case HUIZHANG_CHIP:
            _str = Color.parseColor("#b400ff");
            break;
        case FARM_FOOD_TYPE:
            _str = Color.parseColor("#b400ff");
            break;
        case HIGH_LEV_FRAGMENT:
            _str = Color.parseColor("#b400ff");
            break;
        case JUN_TUN_GONG_XUN:
            _str = Color.parseColor("#b400ff");
            break;
        case TIAN_XIA_BI:
            _str = Color.parseColor("#b400ff");
            break;
        case REFINING_MATRIX_STONE:
            _str = Color.parseColor("#b400ff");
            break;
        case JING_JUANG:
            _str = Color.parseColor("#b400ff");
            break;
        // An unknown code skips every case, so the method returns the initial value described
        // above.
        default:
            break;
        }
        return _str;
    }
}
