/*
 * Holds one winning-streak entry that Gson fills from JSON through the key constants below. It has
 * no setters, so the name, win count and remaining forces are read-only once parsed, and a missing
 * number reads as 0.
 */
package com.pelmebex.sanguo.model.bloodyBattle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 血战连胜榜上的一名玩家
 */
public class WinningStreakPlayer extends ModelDataSimple {

	public static final String NICK_NAME = "nickName";
	public static final String WIN_NUM = "winNum";
	public static final String REMAINING_FORCES = "remainingForces";

	@SerializedName(NICK_NAME)
	private String nickName;
	@SerializedName(WIN_NUM)
	private int winNum;
	@SerializedName(REMAINING_FORCES)
	private int remainingForces;

	public String getNickName() {
		return nickName;
	}

	public int getWinNum() {
		return winNum;
	}

	public int getRemainingForces() {
		return remainingForces;
	}
}
