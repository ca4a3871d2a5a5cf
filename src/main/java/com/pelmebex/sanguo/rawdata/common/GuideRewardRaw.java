/*
 * Maps one guide progress value to its reward entries through public fields.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 引导进度与奖励的对应
 */
public class GuideRewardRaw {
	public int Progress;
	public GuideRewardData[] GuideRewardData;
}
