/*
 * Defines game-step constants and maps any step value to one of 51 named maps by its thousands
 * part. getCompleteMapId computes the index as value / 1000, clamped to 50 at the top, and
 * getCompletedMapName returns the MAP_NAMES entry at that same index, so the two stay in step. The
 * static initializer fills the names once, when the class loads.
 */
package com.pelmebex.sanguo.model.playerInfo;

public class GameStepDefine
{
    /**
     * Dividing by 1000 gives the map slot for each step: every value below 1000 falls in slot 0,
     * DEFEATED_ZHANG_JIAO 1000 and MIGRATED_LUO_YANG 1100 in slot 1, and DEFEATED_DONG_ZUO 2000 in
     * slot 2.
     */
    public static final int DEFEATED_FIRST = 100;
    public static final int DEFEATED_SECOND = 200;
    public static final int MIGRATED_LUO_YANG = 1100;
    public static final int DEFEATED_DONG_ZUO = 2000;
    public static final int DEFEATED_GUAN_HAI = 250;
    public static final int DEFEATED_ZHANG_LIANG = 400;
    public static final int DEFEATED_ZHANGJUN_FIRST = 500;
    public static final int DEFEATED_ZHANG_JIAO = 1000;
    public static final int DEFEATED_DENG_MAO = 300;

    /**
     * The constants are not sorted. For lookup only the thousands matter, so DEFEATED_XIAHOUYUAN
     * 32025 maps to slot 32, DEFEATED_LUXUN 33025 to 33 and DEFEATED_GUANYU 34026 to 34, with the
     * trailing digits dropped.
     */
    public static final int DEFEATED_GUANYU = 34026;
    public static final int DEFEATED_HUARONGDAO = 27000;
    public static final int DEFEATED_HUA_TUO = 4000;
    public static final int DEFEATED_GUAN_LUO = 3200;
    public static final int DEFEATED_XIAHOUYUAN = 32025;
    public static final int DEFEATED_LUXUN = 33025;
    public static final int DEFEATED_DONGZHUOXIAOBING = 2013;
    public static final int DEFEATED_YUAN_SHU = 6000;
    public static final int DEFEATED_ZHANG_LU = 5000;
    public static final int DEFEATED_YAN_BAI_HU = 7000;
    public static final int DEFEATED_LIU_BIAO = 8000;
    public static final int DEFEATED_LIU_ZHANG = 9000;
    public static final int DEFEATED_MA_TENG = 10000;
    public static final int DEFEATED_MENG_HUO = 11000;
    public static final int DEFEATED_YUAN_SHAO = 12000;
    public static final int DEFEATED_LV_BU = 13000;
    public static final int DEFEATED_WU_HUAN = 14000;
    public static final int DEFEATED_XIAN_BEI = 15000;
    public static final int DEFEATED_DONGYING = 16000;
    public static final int DEFEATED_XIONGNU = 17000;
    public static final int DEFEATED_SIMAYI = 18000;
    public static final int DEFEATED_CAOCHAO = 19000;
    public static final int DEFEATED_SUNQUAN = 20000;
    public static final int DEFEATED_LIUBEI = 21000;
    public static final int DEFEATED_NANHUA = 22000;
    public static final int DEFEATED_SHADONGZHUO = 23000;
    public static final int DEFEATED_KUILVBU = 24000;
    public static final int DEFEATED_YIJUEGUANYU = 25000;
    public static final int DEFEATED_YONGJUEZHAOYUN = 26000;
    public static final int DEFEATED_ZHENZHOUYU = 28000;
    public static final int DEFEATED_FANXILIANG = 29000;
    public static final int DEFEATED_LUOFENGPO = 30000;
    public static final int DEFEATED_XIAOYAOJIN = 31000;
    
    /**
     * DEFEATED_GONG_SUN_ZHAN_JIA_FANG 2900 lies below DEFEATED_GONG_SUN_ZHAN 3000, so it still
     * maps to slot 2 while 3000 maps to slot 3.
     */
    public static final int DEFEATED_GONG_SUN_ZHAN = 3000;
    public static final int DEFEATED_GONG_SUN_ZHAN_JIA_FANG = 2900;

    /**
     * 地图名称，按 gameStep / 1000 索引
     * */
    public static final String[] MAP_NAMES = new String[51];
    /**
     * Runs once at class initialization and fills indices 0 through 50, every slot of the
     * 51-element array, so no lookup returns null.
     */
    static
    {
        MAP_NAMES[0] = "\u5f20\u89d2\u52bf\u529b";
        MAP_NAMES[1] = "\u8463\u5353\u52bf\u529b";
        MAP_NAMES[2] = "\u516c\u5b59\u74d2\u52bf\u529b";
        MAP_NAMES[3] = "\u4f17\u591a\u5c0f\u52bf\u529b";
        MAP_NAMES[4] = "\u5f20\u9c81\u52bf\u529b";
        MAP_NAMES[5] = "\u8881\u672f\u52bf\u529b";
        MAP_NAMES[6] = "\u4e25\u767d\u864e\u52bf\u529b";
        MAP_NAMES[7] = "\u5218\u8868\u52bf\u529b";
        MAP_NAMES[8] = "\u5218\u748b\u52bf\u529b";
        MAP_NAMES[9] = "\u9a6c\u817e\u52bf\u529b";
        MAP_NAMES[10] = "\u5b5f\u83b7\u52bf\u529b";
        MAP_NAMES[11] = "\u8881\u7ecd\u52bf\u529b";
        MAP_NAMES[12] = "\u5415\u5e03\u52bf\u529b";
        MAP_NAMES[13] = "\u4e4c\u6052\u52bf\u529b";
        MAP_NAMES[14] = "\u9c9c\u5351\u52bf\u529b";
        MAP_NAMES[15] = "\u5c71\u8d8a\u52bf\u529b";
        MAP_NAMES[16] = "\u5308\u5974\u52bf\u529b";
        MAP_NAMES[17] = "\u53f8\u9a6c\u61ff\u52bf\u529b";
        MAP_NAMES[18] = "\u5b98\u6e21\u4e4b\u6218";
        MAP_NAMES[19] = "\u8d64\u58c1\u4e4b\u6218";
        MAP_NAMES[20] = "\u5937\u9675\u4e4b\u6218";
        MAP_NAMES[21] = "\u5de8\u9e7f\u90e1";
        MAP_NAMES[22] = "\u51e4\u4eea\u4ead";
        MAP_NAMES[23] = "\u767d\u95e8\u697c";
        MAP_NAMES[24] = "\u8fc7\u4e94\u5173";
        MAP_NAMES[25] = "\u957f\u5742\u5761";
        MAP_NAMES[26] = "\u534e\u5bb9\u9053";
        MAP_NAMES[27] = "\u6c14\u5468\u90ce";
        MAP_NAMES[28] = "\u53cd\u897f\u51c9";
        MAP_NAMES[29] = "\u843d\u51e4\u5761";
        MAP_NAMES[30] = "\u900d\u9065\u6d25";
        MAP_NAMES[31] = "\u5b9a\u519b\u5c71";
        MAP_NAMES[32] = "\u5355\u5200\u4f1a";
        MAP_NAMES[33] = "\u6c34\u6df9\u4e03\u519b";
        MAP_NAMES[34] = "\u5931\u8346\u5dde";
        MAP_NAMES[35] = "\u4e03\u6b65\u8bd7";
        MAP_NAMES[36] = "\u516b\u9635\u56fe";
        MAP_NAMES[37] = "\u64d2\u5b5f\u83b7";
        MAP_NAMES[38] = "\u6536\u59dc\u7ef4";
        MAP_NAMES[39] = "\u5931\u8857\u4ead";
        MAP_NAMES[40] = "\u7a7a\u57ce\u8ba1";
        MAP_NAMES[41] = "\u4e94\u4e08\u539f";
        MAP_NAMES[42] = "\u4e1c\u5174\u4e4b\u6218";
        MAP_NAMES[43] = "\u6dee\u5357\u4e09\u53db";
        MAP_NAMES[44] = "\u4e8c\u58eb\u4e89\u529f";
        MAP_NAMES[45] = "\u53f8\u9a6c\u53d7\u7985";
        MAP_NAMES[46] = "\u897f\u9675\u4e4b\u6218";
        MAP_NAMES[47] = "\u4e09\u5206\u5f52\u4e00";
        MAP_NAMES[48] = "\u6843\u56ed\u7ed3\u4e49";
        MAP_NAMES[49] = "\u5b5f\u5fb7\u732e\u5200";
        MAP_NAMES[50] = "\u6d1b\u9633\u593a\u73ba";
    }

    /**
     * Returns the name at the clamped thousands index; e.g. 2013 gives MAP_NAMES[2], and 60000
     * gives the last entry, MAP_NAMES[50].
     */
    public final static String getCompletedMapName(int id)
    {
        // Integer division truncates toward zero. Only values of 51000 and up are clamped; -1000
        // or below yields a negative index and throws ArrayIndexOutOfBoundsException, while -999
        // to -1 yield 0.
        int mapId = id / 1000 > MAP_NAMES.length - 1? MAP_NAMES.length - 1:id/1000;
        return MAP_NAMES[mapId];
        
    }

    public final static int getCompleteMapId(int id)
    {
        // Uses the same clamp as getCompletedMapName, so MAP_NAMES[getCompleteMapId(x)] equals
        // getCompletedMapName(x) for any x; e.g. 27000 gives 27, and 99999 gives 50.
        int mapId = id / 1000 > MAP_NAMES.length - 1? MAP_NAMES.length - 1:id/1000;
        return mapId;
        
    }

}
