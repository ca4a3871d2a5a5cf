/*
 * Tracks a player's cross-server competition rewards: money, score, accumulated rank money, battle
 * money and rank gold, plus one status per score reward. Gson binds each field to the short key in
 * its constant. Every field except rankGoldAccumulated also has a setter, so rank gold changes
 * only through deserialization or code in this package.
 */
package com.pelmebex.sanguo.model.crossServerTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class CompetitionRewardModelData extends ModelDataSimple{
	public static final String MONEY = "mm";
	public static final String SCORE = "sc";
	public static final String RANK_MONEY_ACCUMULATED = "rma";
	public static final String BATTLE_MONEY_ACCUMULATED = "bma";
	public static final String RANK_GOLD_ACCUMULATED = "rga";
	public static final String SCORE_REWARD_STATUS_LIST = "srsl";
	/**
	 * Declared first although its constant is listed fifth; JSON matching goes by key, not by
	 * declaration order.
	 */
	@SerializedName(RANK_GOLD_ACCUMULATED)
	int rankGoldAccumulated;
	@SerializedName(MONEY)
	int money;
	@SerializedName(SCORE)
	int score;
	@SerializedName(RANK_MONEY_ACCUMULATED)
	int rankMoneyAccumulated;
	@SerializedName(BATTLE_MONEY_ACCUMULATED)
	int battleMoneyAccumulated;
	@SerializedName(SCORE_REWARD_STATUS_LIST)
	int[] scoreRewardStatusList;
	
	public int getRankGoldAccumulated() {
		return rankGoldAccumulated;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getRankMoneyAccumulated() {
		return rankMoneyAccumulated;
	}

	public void setRankMoneyAccumulated(int rankMoneyAccumulated) {
		this.rankMoneyAccumulated = rankMoneyAccumulated;
	}

	public int getBattleMoneyAccumulated() {
		return battleMoneyAccumulated;
	}

	public void setBattleMoneyAccumulated(int battleMoneyAccumulated) {
		this.battleMoneyAccumulated = battleMoneyAccumulated;
	}
	
	public int[] getScoreRewardStatusList(){
		return this.scoreRewardStatusList;
	}
	
	/**
	 * Keeps the caller's array itself rather than a copy, so the caller and this model share any
	 * later changes to it.
	 */
	public void setScoreRewardStatusList(int[] scoreRewardStatusList){
		this.scoreRewardStatusList=scoreRewardStatusList;
	}
}
