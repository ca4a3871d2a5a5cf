package com.pelmebex.sanguo.view.warpath.boss;

/**
 * The player's own row of the boss kill ranking (reply 14002, index 2), filled by Gson.
 */
public class BossRankingMyself {
	private int ranking;	// 名次，从0开始
	private int levle;		// 玩家等级
	private long time;		// 击杀时间，秒

	public int getRanking() {
		return ranking;
	}

	public int getLevle() {
		return levle;
	}

	public long getTime() {
		return time;
	}
}
