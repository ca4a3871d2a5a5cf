/*
 * One team member with an int playerId, a name and a short level, filled by Gson. name has no
 * initializer, so it is null when the JSON omits it.
 */
package com.pelmebex.sanguo.model.team;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 队伍中的一名成员
 */
public class TeamMemberInfo extends ModelDataSimple {

	public static final String PLAYER_ID = "playerId";
	public static final String NAME = "name";
	public static final String LEVEL = "level";

	@SerializedName(PLAYER_ID)
	private int playerId;
	@SerializedName(NAME)
	private String name;
	@SerializedName(LEVEL)
	private short level;

	public int getPlayerId() {
		return playerId;
	}

	public String getName() {
		return name;
	}

	public short getLevel() {
		return level;
	}
}
