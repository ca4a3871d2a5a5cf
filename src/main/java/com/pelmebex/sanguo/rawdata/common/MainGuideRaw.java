/*
 * Holds one main guide entry: id, intro text, first and last step ids, a trigger type and an int
 * parameter array, with getters and setters for each.
 */
package com.pelmebex.sanguo.rawdata.common;

public class MainGuideRaw {

	private int guideId;
	/**
	 * Capitalized field name, so setIntro assigns it without this.
	 */
	private String Intro;
	private int firstStep;
	private int lastStep;
	private int triggerType;
	private int[] param;

	public int getGuideId() {
		return guideId;
	}

	public int getLastStep() {
		return lastStep;
	}

	public void setLastStep(int lastStep) {
		this.lastStep = lastStep;
	}

	public void setGuideId(int guideId) {
		this.guideId = guideId;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public int getFirstStep() {
		return firstStep;
	}

	public void setFirstStep(int firstStep) {
		this.firstStep = firstStep;
	}

	public int getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(int triggerType) {
		this.triggerType = triggerType;
	}

	public int[] getParam() {
		return param;
	}

	/**
	 * Stores the caller's array, so changes made later through that reference show here.
	 */
	public void setParam(int[] param) {
		this.param = param;
	}

}
