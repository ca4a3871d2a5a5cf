/*
 * Plain holder for a big-reward record: a player id, a player name and a reward array, with bean
 * accessors and no JSON key mapping.
 */
package com.pelmebex.sanguo.model.crashBox;

import java.util.Arrays;

public class CrashBoxBigRewardModelData {
	private int playerId ;
	private String playerName;
	private int[] rewardArray;
	public int getPlayerId() {
		return playerId;
	}
	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	public String getPlayerName() {
		return playerName;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public int[] getRewardArray() {
		return rewardArray;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array show through
	 * getRewardArray.
	 */
	public void setRewardArray(int[] rewardArray) {
		this.rewardArray = rewardArray;
	}
	@Override
	public String toString() {
		return "CrashBoxBigRewardModelData [playerId=" + playerId
				+ ", playerName=" + playerName + ", rewardArray="
				+ Arrays.toString(rewardArray) + "]";
	}
	
}
