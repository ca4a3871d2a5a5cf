/*
 * Carries a player id and an int array that Gson reads from the keys player_id and il. The getter
 * hands out the stored array itself, and toString prints null for the array when the key was
 * absent.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class BadgeExchangeModelData extends ModelDataSimple {

	public static final String PLAYER_ID = "player_id";
	public static final String BADGE_EXCHANGE_ARRAY = "il";

	@SerializedName(PLAYER_ID)
	int playerId;

	@SerializedName(BADGE_EXCHANGE_ARRAY)
	int[] badgeExchangeArray;

	public int getPlayerId() {
		return playerId;
	}

	public int[] getBadgeExchangeArray() {
		return badgeExchangeArray;
	}

	@Override
	public String toString() {
		return "BadgeExchangeModelData [playerId=" + playerId + ", badgeExchangeArray=" + Arrays.toString(badgeExchangeArray) + "]";
	}



}
