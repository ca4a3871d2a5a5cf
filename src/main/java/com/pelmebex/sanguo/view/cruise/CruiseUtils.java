/*
 * Static helpers for cruise events. They wrap text in an HTML font tag for a color index, build a
 * colored reward amount with its label, pick a random index, and select a configured event by type
 * from the color-grouped tables of three raw-data managers.
 */
package com.pelmebex.sanguo.view.cruise;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.CruiseEqEventRawDataMgr;
import com.pelmebex.sanguo.rawdata.CruiseGenEventRawDataMgr;
import com.pelmebex.sanguo.rawdata.CruiseOrdEventDataMgr;
import com.pelmebex.sanguo.rawdata.common.CruiseEqEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseGenEventRaw;
import com.pelmebex.sanguo.rawdata.common.CruiseOrdEventRaw;

import java.util.Random;

/**
 * 巡航所有的工具类方法集
 */
public class CruiseUtils {
	private static int getGenColor(int j) {
		
		// Eight ARGB colors, all with full alpha, indexed 0 to 7. Any other j throws
		// ArrayIndexOutOfBoundsException.
		final int[] generalColor = new int[] { 0xffffffff,
												0xff82bcdf,
												0xff00ff00,
												0xffffff00,
												0xfffd4d30,
												0xffff00ff,
												0xfffc23ef,
												0xfffd8f04 };
		return generalColor[j];
	}

	public static String getColorName(int j, String generalName) {
		if (Log.enable) {
			Log.i("CruiseUtils", "generalColor=" + Integer.toHexString(getGenColor(j)));
		}
		String generalColor = Integer.toHexString(getGenColor(j));
		// Since every color has alpha ff, the hex string is eight digits long. Dropping the first
		// two leaves RRGGBB, so 0xff82bcdf gives 82bcdf.
		String substring = generalColor.substring(2);

		return String.format("<font color=\"#%1$s\">%2$s</font>", substring, generalName);
	}

	public static String combineColorStr(int rewardNum, String reword, int resource) {
		String rewardType = "军功";
		if ("sl" .equals(reword)) {
			rewardType = "银币";
		}
		// The color index is resource / 2 using integer division, so resource 5 picks index 2,
		// which is 00ff00. Any reword other than "sl" is labeled 军功.
		return String.format("%1$s%2$s", getColorName(resource / 2, (rewardNum) + ""), rewardType);
	}

	/**
	 * 获取随机值
	 * 
	 * @param listSize
	 */
	public static int RandomIndex(int listSize) {
		Random random = new Random();
		// listSize must be positive, or nextInt throws. The result lies between 0 and listSize -
		// 1.
		listSize = random.nextInt(listSize);
		return listSize;
	}

	/**
	 * 获取有颜色的随机事件（紫、红、黄、白）
	 * 
	 * @param eventType
	 * @param id
	 */
	public static CruiseOrdEventRaw getOrdEvent(int eventType, int id) {

		// Types 5, 4 and 3 pick the purple, red and yellow tables. Every other type falls back to
		// white, and id must be within the chosen array.
		return eventType == 5 ? CruiseOrdEventDataMgr.getInstance().getAllPurpleOrdEvent()[id] : eventType == 4 ? CruiseOrdEventDataMgr
				.getInstance().getAllRedOrdEvent()[id] : eventType == 3 ? CruiseOrdEventDataMgr.getInstance().getAllYellowOrdEvent()[id]
				: CruiseOrdEventDataMgr.getInstance().getAllWhiteOrdEvent()[id];
	}

	/**
	 * 获取有颜色的随机事件（黄、绿、蓝）
	 * 
	 * @param eventType
	 * @param id
	 */
	public static CruiseEqEventRaw getEqEvent(int eventType, int id) {
		// Type 1 selects blue, type 2 green, and any other type yellow.
		return eventType == 1 ? CruiseEqEventRawDataMgr.getInstanc().getAllBlueEqEvent()[id]
				: eventType == 2 ? CruiseEqEventRawDataMgr.getInstanc().getAllGreenEqEvent()[id] : CruiseEqEventRawDataMgr
						.getInstanc().getAllYellowEqEvent()[id];
	}

	/**
	 * 获取有颜色的随机事件（黄、红、紫）
	 * 
	 * @param eventType
	 * @param id
	 */
	public static CruiseGenEventRaw getGenEvent(int eventType, int id) {
		// Type 3 selects yellow, type 4 red, and any other type purple.
		return eventType == 3 ? CruiseGenEventRawDataMgr.getInstance().getAllYellowGenEvent()[id] : eventType == 4 ? CruiseGenEventRawDataMgr
				.getInstance().getAllRedGenEvent()[id] : CruiseGenEventRawDataMgr.getInstance().getAllPurpleGenEvent()[id];
	}
}
