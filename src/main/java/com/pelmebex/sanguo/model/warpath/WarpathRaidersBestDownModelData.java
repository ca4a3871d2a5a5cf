/*
 * A Gson-mapped record of one battle against a city. It holds the player's name, level and kingdom
 * id, plus the battle's time, round count and soldiers lost, each read from the short JSON key on
 * its field.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * Gson fills these private fields by reflection through their SerializedName keys. Renaming a Java
 * field leaves the JSON unchanged, but changing a key stops existing JSON from being read into
 * that field.
 */
public class WarpathRaidersBestDownModelData extends ModelDataSimple{

	// 玩家名字
	@SerializedName("nn")
	private String defeatedName;
	// 玩家等级
	@SerializedName("lev")
	private int defeatedLevel;
	// 玩家国家ID
	@SerializedName("kid")
	private byte defeatedKindomId;
	// 玩家攻打的时间
	@SerializedName("bt_time")
	private long defeatedBattleTimes;
	// 玩家的战斗回合数
	@SerializedName("bt_round")
	private int defeatedBattleRound;
	// 失去的兵数
	@SerializedName("bt_lost_soilder")
	private int defeatedBattleLostSoilder;
	// 攻打时间
	@SerializedName("dt")
	private long defeatedTimes;

	
	public String getDefeatedName() {
		return defeatedName;
	}
	public void setDefeatedName(String defeatedName) {
		this.defeatedName = defeatedName;
	}
	public int getDefeatedLevel() {
		return defeatedLevel;
	}
	public void setDefeatedLevel(int defeatedLevel) {
		this.defeatedLevel = defeatedLevel;
	}
	public byte getDefeatedKindomId() {
		return defeatedKindomId;
	}
	public void setDefeatedKindomId(byte defeatedKindomId) {
		this.defeatedKindomId = defeatedKindomId;
	}
	/**
	 * This value and defeatedTimes are longs, while the level, round and soldier counts are ints.
	 * Each getter returns the deserialized value, or zero when its key was absent.
	 */
	public long getDefeatedBattleTimes() {
		return defeatedBattleTimes;
	}
	public void setDefeatedBattleTimes(long defeatedBattleTimes) {
		this.defeatedBattleTimes = defeatedBattleTimes;
	}
	public int getDefeatedBattleRound() {
		return defeatedBattleRound;
	}
	public void setDefeatedBattleRound(int defeatedBattleRound) {
		this.defeatedBattleRound = defeatedBattleRound;
	}
	public int getDefeatedBattleLostSoilder() {
		return defeatedBattleLostSoilder;
	}
	public void setDefeatedBattleLostSoilder(int defeatedBattleLostSoilder) {
		this.defeatedBattleLostSoilder = defeatedBattleLostSoilder;
	}
	/**
	 * The keys nn, lev, kid and dt match those in the first-down record, while the bt_ keys exist
	 * only in this class.
	 */
	public long getDefeatedTimes() {
		return defeatedTimes;
	}
	public void setDefeatedTimes(long defeatedTimes) {
		this.defeatedTimes = defeatedTimes;
	}

}
