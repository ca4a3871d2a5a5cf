/*
 * Holds only the title string of one cruise equipment event.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 巡游装备事件
 */
public class CruiseEqEventRaw {
	private String eventTitle;

	public String getEventTitle() {
		return eventTitle;
	}
}
