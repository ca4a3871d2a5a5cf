/*
 * Finds a cooldown type's settings in a table loaded on first use from common/cdConfig/cd.json.
 * The table is held only through a SoftReference, so the collector may reclaim it and the next
 * lookup then reads the file again.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 冷却配置，按冷却类型取值
 */
public class CdConfigRaw {

	private static SoftReference<CdConfigData[]> _data = null;

	public static CdConfigData getCdConfigData(byte cdType) {
		// get() returns null once the reference has been cleared, and that sends control to the
		// reload below.
		CdConfigData[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(
					CdConfigData[].class, "common/cdConfig/cd.json");
			_data = new SoftReference<CdConfigData[]>(data);
		}
		// cdType must lie between 0 and the table length minus one.
		return data[cdType];
	}

	/**
	 * 冷却编号：类型*10+类型内序号，与 CdModelData 相同
	 */
	public int getCdId(byte cdType, byte indexInType) {
		// For example, type 3 with index 2 gives 32.
		return cdType * 10 + indexInType;
	}

	public static class CdConfigData {
		private int clearCdTimePerGold; // 每金币可抵的秒数

		public int getClearCdTimePerGold() {
			return clearCdTimePerGold;
		}
	}
}
