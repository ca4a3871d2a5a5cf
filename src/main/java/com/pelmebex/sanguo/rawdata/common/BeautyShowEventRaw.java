/*
 * Holds the title, the content text and the reward text of one beauty show event, all as plain
 * strings.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 选秀事件
 */
public class BeautyShowEventRaw {
	private String eventTitle;
	private String eventContent;
	private String eventReward;

	public String getEventTitle() {
		return eventTitle;
	}

	public String getEventContent() {
		return eventContent;
	}

	public String getEventReward() {
		return eventReward;
	}
}
