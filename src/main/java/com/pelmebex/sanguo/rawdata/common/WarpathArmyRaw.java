/*
 * Extends ArmyData with one army's placement and settings on a map. These are position, leader
 * general id, words, type, reward, a drop item with its rate and two key army ids. Only tips has a
 * setter; the other fields are read through final getters.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.battle.ArmyData;

public class WarpathArmyRaw extends ArmyData {
	private String tips;

	private int id;

	private int posX;

	private int posY;

	/**
	 * Id of the general raw record that leads this army.
	 */
	private int leaderGeneralRawId;

	private String words;

	private byte type;

	private int rewardJunGong;

	private int dropItemId;

	/**
	 * Paired with dropItemId; the value is returned as stored.
	 */
	private float dropRate;

	/**
	 * Ids of other armies tied to whether this army can be seen and attacked.
	 */
	private int visiableKeyArmyId;

	private int attackableKeyArmyId;

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public final int getId() {
		return id;
	}

	public final int getPosX() {
		return posX;
	}

	public final int getPosY() {
		return posY;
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

	public final int getRewardJunGong() {
		return rewardJunGong;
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
