/*
 * Holds configured gold prices read through getters. Each getter logs its value under the tag
 * GamePrice when Log.enable is set, then returns the field unchanged. Logging never alters the
 * result.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.lib.utils.Log;

/**
 * 游戏中配置的金币价格
 */
public class GamePriceRaw {
    /**
     * There are no setters, so these values are only set from outside the class.
     */
    private int dhlhs;// 高级马商
    private int dhlcs;// 召唤高级披风商
    private int mcn;// 立即完成日常任务
    private int hu;// 秀女升级
    private int hgc;// 金币选秀
    private int hcs;// 至尊选秀
    private int gb;// 金宝箱
    private int ebae;// 装备副属切换
    
    
    public int getDhlhs() {
        // The flag check keeps the message string from being built when logging is off.
        if (Log.enable) {
            Log.i("GamePrice", "高级马商价格="+dhlhs);
        }
        return dhlhs;
    }

    public int getDhlcs() {
        if (Log.enable) {
            Log.i("GamePrice", "召唤高级披风商价格="+dhlcs);
        }
        return dhlcs;
    }

    public int getMcn() {
        if (Log.enable) {
            Log.i("GamePrice", "立即完成日常任务价格="+mcn);
        }
        return mcn;
    }

    public int getHu() {
        if (Log.enable) {
            Log.i("GamePrice", "秀女升级价格="+hu);
        }
        return hu;
    }

    public int getHgc() {
        if (Log.enable) {
            Log.i("GamePrice", "金币选秀价格="+hgc);
        }
        return hgc;
    }

    public int getHcs() {
        if (Log.enable) {
            Log.i("GamePrice", "至尊选秀价格="+hcs);
        }
        return hcs;
    }

    public int getGb() {
        if (Log.enable) {
            Log.i("GamePrice", "金宝箱价格="+gb);
        }
        return gb;
    }
    
    public int getEbae() {
        if (Log.enable) {
            Log.i("GamePrice", "装备副属切换价格="+ebae);
        }
        return ebae;
    }
}
