/*
 * Holds the player's hunt counters for the gift-bag event, parsed by Gson. It has two per-day
 * counts, the time of the last junling hunt, and a JSON string of defeated npc ids. The counts and
 * the time default to 0 when their keys are absent.
 */
package com.pelmebex.sanguo.model.changeableGiftBag;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 百变礼包寻宝中玩家自己的寻宝信息("cghimd")
 */
public class CgbHuntInfoModelData extends ModelDataSimple {

	public static final String GOLD_HUNTED_TIME_TODAY = "goldHuntedTimeToday";
	public static final String JUNLING_HUNTED_TIME_TODAY = "junlingHuntedTimeToday";
	public static final String LAST_JUNLING_HUNT_TIME = "lastJunlingHuntTime";
	public static final String DEFEATED_COMMMON_NPC_ID_JSON = "defeatedCommmonNpcIdJson";

	@SerializedName(GOLD_HUNTED_TIME_TODAY)
	private int goldHuntedTimeToday;
	@SerializedName(JUNLING_HUNTED_TIME_TODAY)
	private int junlingHuntedTimeToday;
	@SerializedName(LAST_JUNLING_HUNT_TIME)
	private long lastJunlingHuntTime;
	/**
	 * Kept as an unparsed JSON string that is null if the key is absent; code that needs the ids
	 * must decode it.
	 */
	@SerializedName(DEFEATED_COMMMON_NPC_ID_JSON)
	private String defeatedCommmonNpcIdJson;

	public int getGoldHuntedTimeToday() {
		return goldHuntedTimeToday;
	}

	public int getJunlingHuntedTimeToday() {
		return junlingHuntedTimeToday;
	}

	public long getLastJunlingHuntTime() {
		return lastJunlingHuntTime;
	}

	public String getDefeatedCommmonNpcIdJson() {
		return defeatedCommmonNpcIdJson;
	}
}
