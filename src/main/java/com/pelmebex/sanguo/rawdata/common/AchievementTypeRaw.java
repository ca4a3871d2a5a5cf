/*
 * Holds one achievement category's name together with its level limit and war limit, all read
 * through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 成就分类
 */
public class AchievementTypeRaw {
	private String name;
	private int levelLimit;
	private int warLimit;

	public String getName() {
		return name;
	}

	public int getLevelLimit() {
		return levelLimit;
	}

	public int getWarLimit() {
		return warLimit;
	}
}
