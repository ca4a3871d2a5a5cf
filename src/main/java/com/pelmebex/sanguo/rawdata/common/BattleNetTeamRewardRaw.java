/*
 * Holds cross-server team fight rewards for the points race and for each final-race round.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 跨服团战奖励：积分赛 {胜, 负}，淘汰赛每轮 {胜, 负}
 */
public class BattleNetTeamRewardRaw {
	private int[] point_race;
	private int[][] final_race;

	public int[] getPoint_race() {
		return point_race;
	}

	public int[][] getFinal_race() {
		return final_race;
	}
}
