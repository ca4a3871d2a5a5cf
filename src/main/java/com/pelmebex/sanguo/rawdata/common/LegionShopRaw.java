/*
 * Holds one legion shop entry: its id, title, reward type array, exploit number and exchange
 * count. Fields are package-private and have no setters.
 */
package com.pelmebex.sanguo.rawdata.common;

import java.util.Arrays;

public class LegionShopRaw {
	int id;

	String title;

	int[] rewardType;

	int exploit_number;

	int exchange_times;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored array itself, so callers share it.
	 */
	public int[] getRewardType() {
		return rewardType;
	}

	public int getExploit_number() {
		return exploit_number;
	}

	public int getExchangeTimes() {
		return exchange_times;
	}

	/**
	 * exchange_times is printed under the label resorce_number.
	 */
	@Override
	public String toString() {
		return "LegionShopRaw [id=" + id + ", title=" + title + ", rewardType=" + Arrays.toString(rewardType) + ", exploit_number=" + exploit_number
				+ ", resorce_number=" + exchange_times + "]";
	}
}
