/*
 * Army entry that adds identity, dialogue, reward and drop fields to ArmyData. Only the master
 * flag and the tips have setters here, so the other fields are filled from outside this class.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.battle.ArmyData;

public class WarstoryArmyRaw extends ArmyData {

	private int id;
	/**
	 * Stored as an int; isMaster treats only the exact value 1 as true, so 0, 2 or -1 all read as
	 * not master.
	 */
	private int is_master;
	private int leaderGeneralRawId;
	private String words;
	private String tips;
	/**
	 * WarstoryMasterRaw.getArmyDatas2 reads this value and leaves out armies whose type is 3 or 4.
	 */
	private byte type;
	private int rewardSilver;
	private int dropItemId;
	private float dropRate;
	private int visiableKeyArmyId;
	private int attackableKeyArmyId;
	
	public boolean isMaster() {
		return is_master == 1;
	}

	public void setIsMaster(int is_master) {
		this.is_master = is_master;
	}
	
	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public final int getId() {
		return id;
	}

	public final int getLeaderGeneralRawId() {
		return leaderGeneralRawId;
	}

	public final String getWords() {
		return words;
	}

	public final byte getType() {
		return type;
	}

	public final int getRewardSilver() {
		return rewardSilver;
	}

	public final int getDropItemId() {
		return dropItemId;
	}

	public final float getDropRate() {
		return dropRate;
	}

	public final int getVisiableKeyArmyId() {
		return visiableKeyArmyId;
	}

	public final int getAttackableKeyArmyId() {
		return attackableKeyArmyId;
	}
}
