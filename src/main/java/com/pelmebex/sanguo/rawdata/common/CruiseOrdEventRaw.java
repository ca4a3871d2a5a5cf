/*
 * Holds only the title string of one ordinary cruise event.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 巡游普通事件
 */
public class CruiseOrdEventRaw {
	private String eventTitle;

	public String getEventTitle() {
		return eventTitle;
	}
}
