package com.pelmebex.sanguo.view.warpath.boss;

/**
 * One row of the boss kill ranking (reply 14002, index 1), filled by Gson.
 */
public class BossRankingsPlayer {
	private int ranking;	// 名次，从0开始
	private int country;	// 国家id
	private String name;	// 玩家名称
	private int level;		// 玩家等级
	private int stone;		// 魂石
	private int jungong;	// 军功
	private long time;		// 击杀时间，秒

	public int getRanking() {
		return ranking;
	}

	public int getCountry() {
		return country;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getStone() {
		return stone;
	}

	public int getJungong() {
		return jungong;
	}

	public long getTime() {
		return time;
	}
}
