/*
 * Describes one arena battle report as Gson reads it from the rs array. It holds the silver
 * reward, ranking index, win and attack flags, and the opponent's rankings before and after. It
 * also holds the opponent's kindomId, name and level, and the battle time. Values arrive through
 * deserialization or the plain setters, and nothing is derived.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class Record {

	@SerializedName("brs")
	private int battleRewardSilver; // 银子数量
	@SerializedName("bri")
	private int battleRankingIndex; // 排名序号
	/**
	 * Gson matches fields by their SerializedName key, so the accessors isWin and setWin, which
	 * drop the field's is prefix, have no effect on which JSON key is used.
	 */
	@SerializedName("iw")
	private boolean isWin; // 是否战胜对手
	@SerializedName("ia")
	private boolean isAttack; // 他攻击我还是我攻击他
	@SerializedName("br")
	private int beforeRanking; // 对手之前的排名
	@SerializedName("cr")
	private int currentRanking; // 对手当前排名
	@SerializedName("ek")
	private int enemyKindomId; // 对手势力id
	@SerializedName("en")
	private String enemyName; // 对手名字
	@SerializedName("el")
	private short enemyLevel; // 对手等级
	/**
	 * A long with no unit shown in this code; getBattleTime returns it unchanged.
	 */
	@SerializedName("bt")
	private long battleTime; // 战斗时间

	public int getBattleRewardSilver() {
		return battleRewardSilver;
	}

	public void setBattleRewardSilver(int battleRewardSilver) {
		this.battleRewardSilver = battleRewardSilver;
	}

	public int getBattleRankingIndex() {
		return battleRankingIndex;
	}

	public void setBattleRankingIndex(int battleRankingIndex) {
		this.battleRankingIndex = battleRankingIndex;
	}

	public boolean isWin() {
		return isWin;
	}

	public void setWin(boolean isWin) {
		this.isWin = isWin;
	}

	public boolean isAttack() {
		return isAttack;
	}

	public void setAttack(boolean isAttack) {
		this.isAttack = isAttack;
	}

	public int getBeforeRanking() {
		return beforeRanking;
	}

	public void setBeforeRanking(int beforeRanking) {
		this.beforeRanking = beforeRanking;
	}

	public int getCurrentRanking() {
		return currentRanking;
	}

	public void setCurrentRanking(int currentRanking) {
		this.currentRanking = currentRanking;
	}

	public int getEnemyKindomId() {
		return enemyKindomId;
	}

	public void setEnemyKindomId(int enemyKindomId) {
		this.enemyKindomId = enemyKindomId;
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

	public long getBattleTime() {
		return battleTime;
	}

	public void setBattleTime(long battleTime) {
		this.battleTime = battleTime;
	}
}
