/*
 * Describes one arena opponent as Gson reads it from the es array. It holds player id, head id,
 * ranking, name and level, each under a short JSON key.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class Enemy {
	@SerializedName("pid")
	private int pldyerId; // 玩家id
	/**
	 * Defaults to 0 here and to an empty name below, and these stay when the JSON omits eh or en;
	 * an explicit null for en still sets the name to null.
	 */
	@SerializedName("eh")
	private int enemyHeadId = 0; // 头像id
	@SerializedName("er")
	private int enemyRanking; // 玩家排名
	@SerializedName("en")
	private String enemyName = ""; // 玩家敌人名字
	@SerializedName("el")
	private short enemyLevel;

	public int getPldyerId() {
		return pldyerId;
	}

	public void setPldyerId(int pldyerId) {
		this.pldyerId = pldyerId;
	}

	public int getEnemyHeadId() {
		return enemyHeadId;
	}

	public void setEnemyHeadId(int enemyHeadId) {
		this.enemyHeadId = enemyHeadId;
	}

	public int getEnemyRanking() {
		return enemyRanking;
	}

	public void setEnemyRanking(int enemyRanking) {
		this.enemyRanking = enemyRanking;
	}

	public String getEnemyName() {
		return enemyName;
	}

	public void setEnemyName(String enemyName) {
		this.enemyName = enemyName;
	}

	public short getEnemyLevel() {
		return enemyLevel;
	}

	public void setEnemyLevel(short enemyLevel) {
		this.enemyLevel = enemyLevel;
	}
}
