/*
 * Holds process-wide state for the weekly purchase notice in one lazily created instance: the time
 * window, red-dot flag, visibility, discount flag and display name. The message handlers in
 * WeeklyVIPViewCreator write these fields, and readers reach the same object through
 * getInstance().
 */
package com.pelmebex.sanguo.view.weeklyVIP;

public class WeeklyVIPNotice {
	
	private static WeeklyVIPNotice weeklyVIPNotice;
	
	/**
	 * 开始时间
	 */
	private int startStamp = 0;
	/**
	 * 结束时间
	 */
	private int stopStamp = 0;
	/**
	 * 是否标红
	 */
	private boolean isFlash = false;
	/**
	 * 是否显示
	 */
	private boolean isShow = true;
	/**
	 * 只针对vip促销  是否打折
	 */
	private boolean isDiscount = false;
	/**
	 * 活动名字
	 */
	private String name = "每周限购";

	/**
	 * stopStamp starts at Integer.MAX_VALUE and startStamp at 0, so until they are set the window
	 * has no upper bound.
	 */
	private WeeklyVIPNotice (){
		this.stopStamp = Integer.MAX_VALUE;
	}
	
	/**
	 * The instance is created on the first call; later calls return the same object, so every
	 * caller shares these fields.
	 */
	public static WeeklyVIPNotice getInstance(){
		if(weeklyVIPNotice == null){
			weeklyVIPNotice = new WeeklyVIPNotice();
		}
		return weeklyVIPNotice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStartStamp() {
		return startStamp;
	}

	public void setStartStamp(int startStamp) {
		this.startStamp = startStamp;
	}

	public int getStopStamp() {
		return stopStamp;
	}

	public void setStopStamp(int stopStamp) {
		this.stopStamp = stopStamp;
	}

	public boolean isFlash() {
		return isFlash;
	}

	public void setFlash(boolean isFlash) {
		this.isFlash = isFlash;
	}

	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	@Override
	public String toString() {
		return "WeeklyVIPNotice [name=" + name + ", startStamp="
				+ startStamp + ", stopStamp=" + stopStamp + ", isFlash="
				+ isFlash + ", isShow=" + isShow + ", isDiscount="
				+ isDiscount + "]";
	}

	
	
}
