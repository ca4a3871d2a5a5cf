/*
 * Holds the number of activity points that one activity reward requires.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 活跃度奖励
 */
public class ActiveRewardRaw {
	private int requireActive;

	public int getRequireActive() {
		return requireActive;
	}
}
