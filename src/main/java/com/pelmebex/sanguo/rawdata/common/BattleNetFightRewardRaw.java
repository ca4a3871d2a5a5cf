/*
 * Holds the gem level and gem count given for each cross-server battle.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 跨服战每场奖励：战魂等级为0时为魂石
 */
public class BattleNetFightRewardRaw {
	private int gemLevel;
	private int gemNum;

	public int getGemLevel() {
		return gemLevel;
	}

	public int getGemNum() {
		return gemNum;
	}
}
