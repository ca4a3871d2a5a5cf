/*
 * Holds the player's own state in team cross-server battle, parsed by Gson: whether they are in a
 * team, their formation id and a sync allowance count.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 跨服团战中玩家自己的状态("bprsmd")
 */
public class BattleNetTeamPlayerStateModelData extends ModelDataSimple {

	public static final String IN_TEAM = "inTeam";
	public static final String FORMATION_ID = "formationId";
	public static final String ALLOW_SYNC_FORMATION_NUMBER = "allowSyncFormationNumber";

	/**
	 * inTeam is false when its key is absent, which reads the same as a player outside a team.
	 */
	@SerializedName(IN_TEAM)
	private boolean inTeam;
	@SerializedName(FORMATION_ID)
	private int formationId;
	@SerializedName(ALLOW_SYNC_FORMATION_NUMBER)
	private int allowSyncFormationNumber;

	public boolean isInTeam() {
		return inTeam;
	}

	public int getFormationId() {
		return formationId;
	}

	public int getAllowSyncFormationNumber() {
		return allowSyncFormationNumber;
	}
}
