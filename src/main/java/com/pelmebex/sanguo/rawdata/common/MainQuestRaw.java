/*
 * Holds one main quest: its id, three texts, a type, a precondition, two condition values, and its
 * silver and gold rewards.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 主线任务
 */
public class MainQuestRaw {
	private int id;
	private String name;
	private String description;
	private String explain;
	private int type;
	/**
	 * This is an int, like condition1 and condition2. The class gives none of the three a meaning,
	 * so the code reading them must interpret them.
	 */
	private int precondition;
	private int condition1;
	private int condition2;
	private int rewardSilver;
	private int rewardGlod;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getExplain() {
		return explain;
	}

	public int getType() {
		return type;
	}

	public int getPrecondition() {
		return precondition;
	}

	public int getCondition1() {
		return condition1;
	}

	public int getCondition2() {
		return condition2;
	}

	public int getRewardSilver() {
		return rewardSilver;
	}

	public int getRewardGlod() {
		return rewardGlod;
	}
}
