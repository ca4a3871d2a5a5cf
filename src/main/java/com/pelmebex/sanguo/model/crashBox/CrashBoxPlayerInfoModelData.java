/*
 * Holds one player's crash box progress: creation and refresh times, the daily box count, free,
 * plain and gold refresh counters, per-box and per-reward state arrays, the grid of obtainable
 * rewards with their match levels, and a kept high-level reward value. Gson fills the
 * package-private fields by the short keys in the public constants. The class exposes only
 * getters, so callers outside this package cannot change the model through it.
 */
package com.pelmebex.sanguo.model.crashBox;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.Arrays;

public class CrashBoxPlayerInfoModelData extends ModelDataSimple{
	/**
	 * These constants are the wire keys; the field order below need not follow them, because Gson
	 * matches by key rather than by position.
	 */
	public static final String PLAYER_ID = "player_id";
	public static final String MODEL_CREATE_TIME = "m_ct";
	/**
	 * Uses the same key as the last-refresh field in CrashBoxSysInfoModelData, but it is read here
	 * as an int rather than a long.
	 */
	public static final String LAST_DAY_REFLASH_TIME = "ldrt";
	public static final String CRASH_BOX_GET_HIGHT_REWARD_TIME = "cbghrt";
	public static final String DAY_CRASH_BOX_NUMBER = "dcbn";
	public static final String REFLASH_REWARD_FREE_NUMBER = "rrfn";
	public static final String REFLASH_NUMBER = "rn";
	public static final String GOLD_REFLASH_NUMBER = "grn";
	public static final String REWARD_GET_STATE_ARRAY = "rgsa";
	public static final String BOX_CRASH_STATE_ARRAY = "bcsa";
	public static final String CAN_GET_REWARD_ARRAY = "cgra";
	public static final String CAN_GET_REWARD_MATCH_LEVEL_ARRAY = "cgrmla";
	public static final String KEEP_REFLASH_BUT_HIGHT_LEVEL_REWARD = "krbhlr";
	@SerializedName(PLAYER_ID)
	int playerId;
	@SerializedName(MODEL_CREATE_TIME)
	int modelCreateTime;
	@SerializedName(LAST_DAY_REFLASH_TIME)
	int lastDayReflashTime;
	@SerializedName(CRASH_BOX_GET_HIGHT_REWARD_TIME)
	int crashBoxGetHightRewardTime;
	@SerializedName(DAY_CRASH_BOX_NUMBER)
	int dayCrashBoxNumber;
	@SerializedName(REFLASH_REWARD_FREE_NUMBER)
	int reflashRewardFreeNumber;
	@SerializedName(REFLASH_NUMBER)
	int reflashNumber;
	@SerializedName(GOLD_REFLASH_NUMBER)
	int goldReflashNumber;
	@SerializedName(BOX_CRASH_STATE_ARRAY)
	int[] boxCrashStateArray;
	@SerializedName(REWARD_GET_STATE_ARRAY)
	int[] rewardGetStateArray;
	/**
	 * A two-level array with one inner int array per entry; the inner lengths are whatever the
	 * JSON supplies and are not checked here.
	 */
	@SerializedName(CAN_GET_REWARD_ARRAY)
	int[][] canGetRewardArray;
	@SerializedName(CAN_GET_REWARD_MATCH_LEVEL_ARRAY)
	int[] canGetRewardMatchLevelArray;
	@SerializedName(KEEP_REFLASH_BUT_HIGHT_LEVEL_REWARD)
	int keepReflashButHightLevelReward;
	public int getModelCreateTime() {
		return modelCreateTime;
	}
	
	public int getPlayerId() {
		return playerId;
	}
	public int getLastDayReflashTime() {
		return lastDayReflashTime;
	}
	
	public int getCrashBoxGetHightRewardTime() {
		return crashBoxGetHightRewardTime;
	}
	

	public int getDayCrashBoxNumber() {
		return dayCrashBoxNumber;
	}
	
	public int getReflashRewardFreeNumber() {
		return reflashRewardFreeNumber;
	}
	
	public int getReflashNumber() {
		return reflashNumber;
	}
	
	public int getGoldReflashNumber() {
		return goldReflashNumber;
	}
	
	/**
	 * The array getters hand back the stored arrays, not copies, so writing into a returned array
	 * changes this model.
	 */
	public int[] getBoxCrashStateArray() {
		return boxCrashStateArray;
	}
	
	public int[] getRewardGetStateArray() {
		return rewardGetStateArray;
	}
	
	/**
	 * Returns null when the key was absent from the JSON, as Gson leaves missing reference fields
	 * unset; the other array getters behave the same way.
	 */
	public int[][] getCanGetRewardArray() {
		return canGetRewardArray;
	}
	
	public int[] getCanGetRewardMatchLevelArray() {
		return canGetRewardMatchLevelArray;
	}

	public int getKeepReflashButHightLevelReward() {
		return keepReflashButHightLevelReward;
	}

	@Override
	public String toString() {
		// Prints fields by their Java names; null arrays show as null through Arrays.toString.
		return "CrashBoxPlayerInfoModelData [modelCreateTime="
				+ modelCreateTime + ", playerId=" + playerId
				+ ", lastDayReflashTime=" + lastDayReflashTime
				+ ", crashBoxGetHightRewardTime="
				+ crashBoxGetHightRewardTime + ", dayCrashBoxNumber="
				+ dayCrashBoxNumber + ", reflashRewardFreeNumber="
				+ reflashRewardFreeNumber + ", reflashNumber=" + reflashNumber
				+ ", goldReflashNumber=" + goldReflashNumber
				+ ", boxCrashStateArray=" + Arrays.toString(boxCrashStateArray)
				+ ", rewardGetStateArray="
				+ Arrays.toString(rewardGetStateArray)
				+ ", canGetRewardArray=" + Arrays.toString(canGetRewardArray)
				+ ", canGetRewardMatchLevelArray="
				+ Arrays.toString(canGetRewardMatchLevelArray)
				+ ", keepReflashButHightLevelReward="
				+ keepReflashButHightLevelReward + "]";
	}
	
}
