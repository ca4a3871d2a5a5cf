/*
 * Holder for one batch cruise event: a title, a reward description and a byte event type, each set
 * and read through its own setter and getter with no checks.
 */
package com.pelmebex.sanguo.view.cruise;

/**
 * 
 * Description:批量巡游事件基本信息
 */
public class BatchEventItem {
	// 事件信息和获得(描述)
	private String eventTitle;
	private String eventReward;
	// 事件类型
	private byte enentType;

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public void setEventReward(String eventReward) {
		this.eventReward = eventReward;
	}

	public void setEnentType(byte enentType) {
		this.enentType = enentType;
	}

	public byte getEnentType() {
		return enentType;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public String getEventReward() {
		return eventReward;
	}
}
