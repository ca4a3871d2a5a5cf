/*
 * Holds two soul counts, blueSoul and purpleSoul, read by Gson from the keys in the constants.
 * Each stays 0 if its key is missing, and the getters return them as stored.
 */
package com.pelmebex.sanguo.model.sevenStarHuntingLife;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 七星猎命中玩家的命魂数量
 */
public class SevenStarHuntingLifeModelData extends ModelDataSimple {

	public static final String BLUE_SOUL = "blueSoul";
	public static final String PURPLE_SOUL = "purpleSoul";

	@SerializedName(BLUE_SOUL)
	private int blueSoul;
	@SerializedName(PURPLE_SOUL)
	private int purpleSoul;

	public int getBlueSoul() {
		return blueSoul;
	}

	public int getPurpleSoul() {
		return purpleSoul;
	}
}
