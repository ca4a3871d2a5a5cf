/*
 * Lazily loads from a JSON asset a table of costs indexed by color and keeps it in a static field.
 * Each lookup returns that color's row.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.Arrays;

public class WarDefendUtil {
	private static int[][] costArrays = new int[][]{};
	private static void loadJsonCostArrays(){
		// Starts as an empty array, so the first call loads the file. A null or empty result is
		// retried on the next call.
		if(costArrays==null||costArrays.length==0){
			costArrays = AssetsFileLoader.getInstance().loadFromJsonFile(int[][].class, "common/equipment_effect_prarm/upgrade_color_price_effect.json");
			Log.i("ChangeableGiftUtil", "加载消耗战绩值和荣誉值JSON,load costJson,costArrays=" + Arrays.deepToString(costArrays));
		}
	}
	public static int[] getCostWarAndHonourScore(int currentColor){
		WarDefendUtil.loadJsonCostArrays();
		// Returns the cached row itself, so a caller that changes it changes what later calls get.
		int[] costScoreArray= costArrays[currentColor];
   		Log.i("ChangeableGiftUtil", "costJson"+Arrays.toString(costScoreArray));
		return costScoreArray;
	}
}
