/*
 * Holds one main target's id, name, title, description, condition text and silver reward.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 主要目标
 */
public class MainTargetRaw {
	private int id;
	private String name;
	private String title;
	private String description;
	/**
	 * The condition is kept as a string, unlike the int conditions in MainQuestRaw.
	 */
	private String condition;
	private int rewardSilver;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getCondition() {
		return condition;
	}

	public int getRewardSilver() {
		return rewardSilver;
	}
}
