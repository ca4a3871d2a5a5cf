/*
 * Static lookups over JSON config assets for resource grids: per-grid output, the gold cost to
 * reclaim a grid, a per-city bonus and a mine page count. Each call loads its file again through
 * AssetsFileLoader and parses the needed array with Gson, and nothing is cached between calls. It
 * also maps city ids to the NPC ids of farms and silver mines.
 */
package com.pelmebex.sanguo.model.resource;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResDefine {
	
	private static final int FARMLAND_OUTPUT_BASE = 480;
	private static final int SILVER_OUTPUT_BASE = 600;

	/**
	 * Ids below 100 get 20% of base. Otherwise only the last two digits count: above 6 gives the
	 * full base, and smaller values add 10% each to the 20%. For example, 103 gives 0.5, so a base
	 * of 600 yields 300, and the int cast drops any fraction.
	 */
	private static int getCityResOutputBase(int cityId, int base) {
		float ratio = 0.2f;
		if (cityId < 100) {
			return (int) (base * ratio);
		}
		cityId %= 100;
		if (cityId > 6) {
			return base;
		}
		ratio += cityId * 0.1f;
		return (int) (base * ratio);
	}

	/**
	 * Row 0 of the city's output table serves lineId 0 and row 1 serves any other lineId. id picks
	 * the column and must be in range.
	 */
	public static Double getFarmlandGridOutPut(int cityId, int lineId, int id) {
		String filePath = "common/resource_farm_output/resource_farm_ct_"
				+ cityId + ".json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath);
		JSONArray ja = obj.optJSONArray("output");
		Double[][] farmLandOut = GameModel.getGson().fromJson(ja.toString(),
				Double[][].class);
		int farmLandId;
		if(lineId ==0){
			farmLandId = 0;
		}else{
			farmLandId = 1;
		}
		return farmLandOut[farmLandId][id];
	}

	// 开垦耗费的金币数
	public static int getReclaimExpendGold(int country, int cityId,
			int lineId, int id, int countryNo) {
		JSONArray ja;
		double farmLandOutValue;
		// Country 0 reads the city's farm table with the same row rule as getFarmlandGridOutPut.
		// Any other value reads the common table named by the country number and uses lineId
		// directly as the row.
		if (country == 0) {
			String filePath = "common/resource_farm_output/resource_farm_ct_"
					+ cityId + ".json";
			JSONObject cityobj = AssetsFileLoader.getInstance()
					.loadJSONFile(filePath);
			ja = cityobj.optJSONArray("output");
			double[][] farmLandOut = GameModel.getGson().fromJson(ja.toString(),
					double[][].class);
			int farmLandId;
			if(lineId ==0){
				farmLandId = 0;
			}else{
				farmLandId = 1;
			}
			farmLandOutValue = farmLandOut[farmLandId][id];

		} else {

			String filePath = "common/resource_common_output/resource_common_ct_"
					+ country + ".json";
			JSONObject obj = AssetsFileLoader.getInstance()
					.loadJSONFile(filePath);
			JSONArray outputArray = obj.optJSONArray("output");
			double[][] farmLandOut = GameModel.getGson().fromJson(
					outputArray.toString(), double[][].class);
				farmLandOutValue = farmLandOut[lineId][id];
		}

		String filePath1 = "common/res_new/res_cost.json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath1);
		ja = obj.optJSONArray("cost");
		JSONArray jas = obj.optJSONArray("quality");
		double[] farmLandquality = GameModel.getGson().fromJson(jas.toString(),
				double[].class);
		int[][] farmLandcost = GameModel.getGson().fromJson(ja.toString(),
				int[][].class);
		// The first quality threshold that the output does not exceed picks the cost row, and
		// countryNo picks its column. With quality {1.0, 2.0} and output 1.5, the cost is row 1.
		// If the output is above every threshold, the method returns 0.
		for (int j = 0; j < farmLandquality.length; j++) {
			if (farmLandOutValue <= farmLandquality[j]) {
				cityId = farmLandcost[j][countryNo];
				return cityId;
			}
		}
		return 0;
	}

	public static Double getReclaimFarmCf(int cityId) {

		String filePath = "common/res_new/resource_config.json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath);
		JSONArray ja = obj.optJSONArray("resourceBonus");
		// optDouble gives NaN when cityId is outside the bonus array.
		return ja.optDouble(cityId);
	}

	public static Double getCommonGridOutPut(int cityId, int lineId, int id) {
		String filePath = "common/resource_common_output/resource_common_ct_"
				+ cityId + ".json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath);
		JSONArray ja = obj.optJSONArray("output");
		Double[][] commonLandOut = GameModel.getGson().fromJson(ja.toString(),
				Double[][].class);
		return commonLandOut[lineId][id];
	}

	public static int getSliverMineGridOutPut(int cityId, int lineId, int id) {
		int recourcedatId = lineId * 16 + id;
		if (recourcedatId > 15) {
			recourcedatId = 15;
		}
		String filePath = "common/resource_mine_output/resource_mine_ct_"
				+ cityId + ".json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath);
		JSONArray ja = obj.optJSONArray("output");
		int[] mineCommonOut = GameModel.getGson().fromJson(ja.toString(),
				int[].class);
		cityId = mineCommonOut[recourcedatId];
		return cityId;
	}

	public static int getCitySliverMinePageNum(int cityId) {
		String filePath = "common/resource_mine_output/resource_mine_ct_"
				+ cityId + ".json";
		JSONObject obj = AssetsFileLoader.getInstance()
				.loadJSONFile(filePath);
		// optInt yields 0 when the file has no "page" key.
		int cityPageNum = obj.optInt("page");
		cityId = cityPageNum;
		return cityId;
	}

	/**
	 * Ids below 100 are returned as they are. Larger ids keep their last two digits plus 100,
	 * capped at 107. For example, 203 becomes 103 and 215 becomes 107.
	 */
	public static int getFarmResNpcId(int cityId) {
		if (cityId >= 100) {
			cityId %= 100;
			cityId += 100;
			if (cityId > 107) {
				cityId = 107;
			}
		}
		return cityId;
	}

	public static int getSilverMineResNpcId(int cityId) {
		// Puts 1000 on top of the farm NPC id, so 203 becomes 1103.
		cityId = 1000 + getFarmResNpcId(cityId);
		return cityId;
	}
}
