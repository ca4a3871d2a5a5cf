/*
 * One preview entry that pairs a description with a score.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 成就等级预览
 */
public class AchievementPreviewRaw {
	private String description;
	private int score;

	public String getDescription() {
		return description;
	}

	public int getScore() {
		return score;
	}
}
