/*
 * Holds the arena state that Gson reads from a JSON object with short keys. It covers lucky
 * positions, a reward flag, enemies to challenge, battle records, challenge counts, the next
 * challenge time and two rankings. Fields get values only through deserialization or the setters.
 * toString prints the counters, rankings and time, then the two arrays.
 */
package com.pelmebex.sanguo.model.arena;

import com.google.gson.annotations.SerializedName;

public class ArenaModelData  {

	/**
	 * Same string as the JSON key of the enemies field below.
	 */
	public static final String ARENA_ENEMIES = "es";
	@SerializedName("lucky_list")
	private int[] goodluckposition; // 幸运位置列表
	 /**
	  * Read as an int flag rather than a boolean; stays 0 when the igr key is absent.
	  */
	 @SerializedName("igr") 
	 private int isGetReward ; //是否已经领取奖励
	 @SerializedName("es")
	 private Enemy[]enemies;//敌人列表

	 @SerializedName("rs")
	 private Record[]records;//战报

	 @SerializedName("ncd")
	 private long nextChallengeDate;//下次可挑战时间
	 @SerializedName("cn")
	 private int challengeNumber;
	 @SerializedName("bcn")
	 private int buyChallengeNumber;//挑战次数
	 @SerializedName("cr")
	 private int currentRanking;//我的排名
	 @SerializedName("lr")
	 private int lastRanking;
	 
	/**
	 * Returns the array itself, so changes the caller makes alter this object; it is null when
	 * lucky_list is missing from the JSON.
	 */
	public int[] getGoodluckPostion() {
		return goodluckposition;
	}
	public int getIsGetReward() {
		return isGetReward;
	}

	public void setIsGetReward(int isGetReward) {
		this.isGetReward = isGetReward;
	}

	public ArenaModelData() {
		super();
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		{
			str.append("BuyChallengeNumber[" + getBuyChallengeNumber() + "]");
			str.append("ChallengeNumber[" + getChallengeNumber() + "]");
			str.append("CurrentRanking[" + getCurrentRanking() + "]");
			str.append("LastRanking[" + getLastRanking() + "]");
			str.append("NextChallengeDate[" + getNextChallengeDate() + "]");
			// Joining an array to a string prints its type and identity hash, not the Enemy
			// entries; a missing array prints null.
			str.append("Enemies{" + getEnemies() + "}");
			str.append("Records{" + getRecords() + "}");
		}
		return str.toString();
	}
	public Enemy[] getEnemies() {
		return enemies;
	}


	public void setEnemies(Enemy[] enemys) {
		this.enemies = enemys;
	}
	public Record[] getRecords() {
		return records;
	}

	public void setRecords(Record[] records) {
		this.records = records;
	}

	public long getNextChallengeDate() {
		return nextChallengeDate;
	}

	public void setNextChallengeDate(long nextChallengeDate) {
		this.nextChallengeDate = nextChallengeDate;
	}

	public int getChallengeNumber() {
		return challengeNumber;
	}

	public void setChallengeNumber(int challengeNumber) {
		this.challengeNumber = challengeNumber;
	}

	public int getBuyChallengeNumber() {
		return buyChallengeNumber;
	}

	public void setBuyChallengeNumber(int buyChallengeNumber) {
		this.buyChallengeNumber = buyChallengeNumber;
	}

	public int getCurrentRanking() {
		return currentRanking;
	}

	public void setCurrentRanking(int currentRanking) {
		this.currentRanking = currentRanking;
	}

	public int getLastRanking() {
		return lastRanking;
	}

	public void setLastRanking(int lastRanking) {
		this.lastRanking = lastRanking;
	}
}
