/*
 * Holds the player's material counts and redeemed-reward counts as two int arrays from Gson. Both
 * start empty, so absent keys give length 0 rather than null.
 */
package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 百变礼包兑换中玩家自己的材料数量与已兑换次数("cgpeimd")
 */
public class CgbPlayerExchangeModelData extends ModelDataSimple {

	public static final String PLAYER_MATRIAL_NUMBER_LIST = "playerMatrialNumberList";
	public static final String PLAYER_GOT_REWARD_NUM_LIST = "playerGotRewardNumList";

	@SerializedName(PLAYER_MATRIAL_NUMBER_LIST)
	private int[] playerMatrialNumberList = new int[0];
	@SerializedName(PLAYER_GOT_REWARD_NUM_LIST)
	private int[] playerGotRewardNumList = new int[0];

	/**
	 * Returns the stored array, not a copy.
	 */
	public int[] getPlayerMatrialNumberList() {
		return playerMatrialNumberList;
	}

	public int[] getPlayerGotRewardNumList() {
		return playerGotRewardNumList;
	}
}
