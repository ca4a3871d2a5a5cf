/*
 * Loads the office level table on first use from common/office/office.json and keeps it behind a
 * SoftReference. Once the collector clears that reference, the next call reads the file again.
 * Each OfficeLevelData holds one level's prestige requirement, salary, recruit count and the
 * generals that level adds for each country.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 官职表，按官职等级(从0起)取值
 */
public class OfficeRaw {

	private static SoftReference<OfficeLevelData[]> _data = null;

	public static OfficeLevelData[] getOfficeLevelDatas() {
		OfficeLevelData[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(
					OfficeLevelData[].class, "common/office/office.json");
			_data = new SoftReference<OfficeLevelData[]>(data);
		}
		// Returns the cached array itself, so any change a caller makes stays visible until the
		// reference is cleared.
		return data;
	}

	public static class OfficeLevelData {
		private int level;
		private String name;
		private String description;
		private int requireWeiWang; // 需要威望
		private int salary; // 俸禄
		private int canRecruitGeneralNum; // 可招募武将数
		private String[] addCanRecruitGeneralName; // 新增可招募武将名，按国家
		/**
		 * For example, {-1, 12, -1} adds general 12 for the second country only.
		 */
		private int[] addCanRecruitGeneralRawId; // 新增可招募武将id，按国家；-1为无

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getRequireWeiWang() {
			return requireWeiWang;
		}

		public int getSalary() {
			return salary;
		}

		public int getCanRecruitGeneralNum() {
			return canRecruitGeneralNum;
		}

		public String[] getAddCanRecruitGeneralName() {
			return addCanRecruitGeneralName;
		}

		public int[] getAddCanRecruitGeneralRawId() {
			return addCanRecruitGeneralRawId;
		}
	}
}
