/*
 * Static reward formulas for boss rankings. calculateLevelGapStone adjusts a base stone amount by
 * the local player's level relative to the boss, and its result feeds calculateStone, which
 * multiplies it by a rank rate. calculateJungong applies a rank rate to a base jungong. Rank
 * bonuses come from the hunshi and jungong arrays of bossRankAddition.json, indexed by zero-based
 * rank below 300.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class BossUtils {
	//计算魂石数量：critical为false时倍率加2，rank<300时再加上排名加成
	public static int calculateStone(int levelStone, int rank, boolean critical) {
		
		// With critical true the rate stays 1.0 and the base is returned unchanged. Otherwise the
		// rate is 3.0 plus the table entry; for example, base 150 at rank 350 gives 450.
		double rate = 1.0;
		if (!critical) {
			JSONObject json = AssetsFileLoader.getInstance().loadJSONFile(
					"common/bossSystem/bossRankAddition.json");
			JSONArray jsonArray = json.optJSONArray("hunshi");
			rate += 2.0;
			if (rank < 300) {
				rate += jsonArray.optDouble(rank);
			}
			if(Log.enable)
				Log.i("BossUtils", "魂石基础值："+ levelStone+"，倍率="+ rate+",总数量："+(int)(rate*levelStone));
		}
		// The int cast truncates any fraction.
		return (int)(rate * levelStone);
	}
	
	//计算等级差魂石
	public static int calculateLevelGapStone(int bossLevel, int baseStone) {
		int myLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		int levGapStone = baseStone;
		// A gap of 0 or less doubles the base, and 1 to 10 scales it from 1.9x down to 1.0x; for
		// example, gap 5 with base 100 gives 150. Above 10 the base is kept.
		int levelGap = myLevel - bossLevel;
		if (levelGap <= 0) { //自己的等级不高于boss
			levGapStone = baseStone * 2;
		} else if (levelGap <= 10) { //自己的等级大于boss不超过10级
			levGapStone = (int) (baseStone * (2 - levelGap * 0.1));
		}
		if (Log.enable)
			Log.i("BossUtils", "等级差产生的魂石"+levGapStone+"，基础魂石："+baseStone+",boss等级："+bossLevel+",等级差:"+levelGap);
		return levGapStone;
	}
	
	//计算军功：critical为false时倍率加4，rank<300时再加上排名加成
	public static int calculateJungong(int rank, int scienceJungong, boolean critical) {
		double rate = 1.0;
		if (Log.enable)
			Log.i("BossUtils", "等级差与科技产生的军功"+scienceJungong);
		if (!critical) {
			JSONObject json = AssetsFileLoader.getInstance().loadJSONFile(
					"common/bossSystem/bossRankAddition.json");
			JSONArray jsonArray = json.optJSONArray("jungong");
			// The non-critical rate is 5.0 plus the table entry; for example, base 20 at rank 400
			// gives 100, truncated by the int cast.
			rate += 4.0;
			if (rank < 300) {
				rate += jsonArray.optDouble(rank);
			}
		}
		if (Log.enable)
			Log.i("BossUtils", "首攻加成倍数：" + rate + ",除去首攻加成算出来的值：" + scienceJungong + ",当前排名:" + rank);
		return (int)(rate * scienceJungong);
	}
	
}
