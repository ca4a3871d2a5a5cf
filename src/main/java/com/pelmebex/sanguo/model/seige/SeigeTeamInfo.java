/*
 * Holds both sides of a multi-player siege as read from JSON: attacker and defender name arrays,
 * matching boost-count arrays, and two fields describing an NPC defender. All four arrays start
 * empty. The class does not check that each names array has the same length as its boost array, so
 * callers pairing them by index must check both.
 */
package com.pelmebex.sanguo.model.seige;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 攻城多人战中双方的队伍：各玩家名称与鼓舞次数，守方可为NPC军团
 */
public class SeigeTeamInfo extends ModelDataSimple {

	public static final String ATTACKER_NAMES = "attackerNames";
	public static final String DEFENDER_NAMES = "defenderNames";
	public static final String ATTACKER_BOOST_NUMS = "attackerBoostNums";
	public static final String DEFENDER_BOOST_NUMS = "defenderBoostNums";
	public static final String DEFENDER_NPC = "defenderNpc";
	public static final String DEFENDER_NPC_CORPS_ID = "defenderNpcCorpsId";

	@SerializedName(ATTACKER_NAMES)
	private String[] attackerNames = new String[0];
	@SerializedName(DEFENDER_NAMES)
	private String[] defenderNames = new String[0];
	@SerializedName(ATTACKER_BOOST_NUMS)
	private int[] attackerBoostNums = new int[0];
	@SerializedName(DEFENDER_BOOST_NUMS)
	private int[] defenderBoostNums = new int[0];
	/**
	 * defenderNpc and defenderNpcCorpsId are stored independently. The id keeps whatever value the
	 * JSON gave, or 0, regardless of the flag.
	 */
	@SerializedName(DEFENDER_NPC)
	private boolean defenderNpc;
	@SerializedName(DEFENDER_NPC_CORPS_ID)
	private int defenderNpcCorpsId;

	public String[] getAttackerNames() {
		return attackerNames;
	}

	public String[] getDefenderNames() {
		return defenderNames;
	}

	public int[] getAttackerBoostNums() {
		return attackerBoostNums;
	}

	public int[] getDefenderBoostNums() {
		return defenderBoostNums;
	}

	public boolean isDefenderNpc() {
		return defenderNpc;
	}

	public int getDefenderNpcCorpsId() {
		return defenderNpcCorpsId;
	}
}
