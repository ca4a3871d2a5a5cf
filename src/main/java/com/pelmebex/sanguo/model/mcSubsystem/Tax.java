/*
 * Holds the tax screen's state: collection counts, collectable silver, loyalty, prosperity, three
 * level values, an incident id and a cooldown finish time. It only stores and returns these
 * values; any formula that combines them lives in callers.
 */
package com.pelmebex.sanguo.model.mcSubsystem;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 税收：剩余征收次数、可征银币、民心与税收事件
 */
public class Tax extends ModelDataSimple {

	public static final String REMAIN_TIMES = "remainTimes";
	public static final String SILVER_NUM = "silverNum";
	public static final String FORCE_IMPOSED_TIMES = "forceImposedTimes";
	public static final String LOYALTY = "loyalty";
	public static final String PROSPERITY_VALUE = "prosperityValue";
	public static final String FOLK_HOUSE_LEVEL_SUM = "folkHouseLevelSum";
	public static final String COUNTING_HOUSE_LEVEL = "countingHouseLevel";
	public static final String LEGION_TAX_SCIENCE_LEVEL = "legionTaxScienceLevel";
	public static final String INCIDENT_RAW_ID = "incidentRawId";
	public static final String CD_FINISH_TIME = "cdFinishTime";

	@SerializedName(REMAIN_TIMES)
	private int remainTimes;
	@SerializedName(SILVER_NUM)
	private int silverNum;
	@SerializedName(FORCE_IMPOSED_TIMES)
	private int forceImposedTimes;
	@SerializedName(LOYALTY)
	private int loyalty;
	@SerializedName(PROSPERITY_VALUE)
	private int prosperityValue;
	@SerializedName(FOLK_HOUSE_LEVEL_SUM)
	private int folkHouseLevelSum;
	/**
	 * The folk house value is a sum while the counting house and legion science values are single
	 * levels. All three default to 0 until data supplies them.
	 */
	@SerializedName(COUNTING_HOUSE_LEVEL)
	private int countingHouseLevel;
	@SerializedName(LEGION_TAX_SCIENCE_LEVEL)
	private int legionTaxScienceLevel;
	/**
	 * Starts at -1, unlike every other int in this class, which starts at 0. A fresh instance
	 * reports -1 until data supplies an id, so code testing whether an incident id arrived should
	 * compare with -1, not 0.
	 */
	@SerializedName(INCIDENT_RAW_ID)
	private int incidentRawId = -1;
	/**
	 * A long, unlike the int counts. Nothing here checks whether this time has passed.
	 */
	@SerializedName(CD_FINISH_TIME)
	private long cdFinishTime;

	public int getRemainTimes() {
		return remainTimes;
	}

	public int getSilverNum() {
		return silverNum;
	}

	public int getForceImposedTimes() {
		return forceImposedTimes;
	}

	public int getLoyalty() {
		return loyalty;
	}

	public int getProsperityValue() {
		return prosperityValue;
	}

	public int getFolkHouseLevelSum() {
		return folkHouseLevelSum;
	}

	public int getCountingHouseLevel() {
		return countingHouseLevel;
	}

	public int getLegionTaxScienceLevel() {
		return legionTaxScienceLevel;
	}

	public int getIncidentRawId() {
		return incidentRawId;
	}

	public long getCdFinishTime() {
		return cdFinishTime;
	}
}
