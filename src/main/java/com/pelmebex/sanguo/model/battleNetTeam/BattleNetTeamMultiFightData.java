/*
 * Extends the multi-fight report with each side's server id, captain name and inspire rate, which
 * Gson reads along with the fields inherited from MultiFightData.
 */
package com.pelmebex.sanguo.model.battleNetTeam;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.battle.MultiFightData;

/**
 * 跨服团战中一场多人战的战报：在多人战数据上加上双方服务器、队长与鼓舞加成
 */
public class BattleNetTeamMultiFightData extends MultiFightData {

	public static final String ATK_SERVER_ID = "atkServerId";
	public static final String DEF_SERVER_ID = "defServerId";
	public static final String ATK_CAPTAIN = "atkCaptain";
	public static final String DEF_CAPTAIN = "defCaptain";
	public static final String ATK_INSPIRE_RATE = "atkInspireRate";
	public static final String DEF_INSPIRE_RATE = "defInspireRate";

	@SerializedName(ATK_SERVER_ID)
	private int atkServerId;
	@SerializedName(DEF_SERVER_ID)
	private int defServerId;
	/**
	 * Captain names are null when their keys are absent; the server ids and inspire rates fall
	 * back to 0.
	 */
	@SerializedName(ATK_CAPTAIN)
	private String atkCaptain;
	@SerializedName(DEF_CAPTAIN)
	private String defCaptain;
	/**
	 * Inspire rates are raw ints, and this class does not set how they scale the fight.
	 */
	@SerializedName(ATK_INSPIRE_RATE)
	private int atkInspireRate;
	@SerializedName(DEF_INSPIRE_RATE)
	private int defInspireRate;

	public int getAtkServerId() {
		return atkServerId;
	}

	public int getDefServerId() {
		return defServerId;
	}

	public String getAtkCaptain() {
		return atkCaptain;
	}

	public String getDefCaptain() {
		return defCaptain;
	}

	public int getAtkInspireRate() {
		return atkInspireRate;
	}

	public int getDefInspireRate() {
		return defInspireRate;
	}
}
