/*
 * Holds the player's cross-server sign-up state as two ints read by Gson; signed is an int, not a
 * boolean, so callers compare it to a number.
 */
package com.pelmebex.sanguo.model.battleNet;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服战报名信息("bsumd")
 */
public class BattleNetSignUpModelData extends ModelDataSimple {

	public static final String SIGNED = "signed";
	public static final String SYNC_NUM = "syncNum";

	@SerializedName(SIGNED)
	private int signed;
	@SerializedName(SYNC_NUM)
	private int syncNum;

	public int getSigned() {
		return signed;
	}

	public int getSyncNum() {
		return syncNum;
	}
}
