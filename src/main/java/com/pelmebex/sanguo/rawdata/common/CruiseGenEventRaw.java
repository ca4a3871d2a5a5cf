/*
 * Holds only the title string of one cruise general event.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 巡游武将事件
 */
public class CruiseGenEventRaw {
	private String eventTitle;

	public String getEventTitle() {
		return eventTitle;
	}
}
