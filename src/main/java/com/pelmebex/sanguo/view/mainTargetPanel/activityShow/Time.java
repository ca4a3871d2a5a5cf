/*
 * Holds one opening window of an activity, with start and end in "HH:mm" form and a string of
 * season digits. isDuringActivity compares both ends with the current server time, converted to
 * seconds of the day; isDuringCurrentSeason checks the window against ActivityUtil.season.
 */
package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.GameModel;

/**
 * <p>
 * 功能：活动的一个开启时间段
 */
public class Time {

	private String startTime;
	private String endTime;
	private String seasons;
	public Time(String startTime, String endTime, String seasons) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
		this.seasons = seasons;
	}
	
	public String getSeason() {
		return seasons;
	}
	
	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getTime() {
		return startTime + "-" + endTime;
	}

	/**
	 * 返回boolean，表示当前时间是否在活动时间内
	 */
	public boolean isDuringActivity() {
		// The window is half-open: with 10:00–12:00, 11:59:59 is inside and 12:00:00 is outside.
		int serverTime = getSecondsByTime(getCurrentServerTime());
		return serverTime >= getSecondsByTime(startTime+":00")
				&& serverTime < getSecondsByTime(endTime+":00");
	}

	/**
	 * 获取当前服务器时间
	 */
	public String getCurrentServerTime() {
		long serverTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		return Common.CTime(serverTime, "HH:mm:ss");
	}

	/**
	 * 把时间字符串按“时：分：秒”转化成秒
	 */
	public int getSecondsByTime(String currentTime) {
		// Expects exactly "H:M:S" numeric fields; "01:02:03" gives 3723. Other input throws while
		// parsing or indexing.
		String[] times = currentTime.split(":");
		return Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1])
				* 60 + Integer.parseInt(times[2]);
	}
	
	/**
	 *判断该活动是否在当前季节
	 */
	public boolean isDuringCurrentSeason() {
		// Substring match on the season digit, so "02" matches spring and autumn.
		return seasons.contains(ActivityUtil.season + "");
	}
}
