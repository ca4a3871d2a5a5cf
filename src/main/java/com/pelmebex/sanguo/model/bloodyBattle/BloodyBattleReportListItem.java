/*
 * Holds one battle report list entry read by Gson. Its short JSON keys are declared as public
 * constants so other code can use the same names. Only the attacker nickname has a setter, and the
 * other fields have getters alone.
 */
package com.pelmebex.sanguo.model.bloodyBattle;

import com.google.gson.annotations.SerializedName;

public class BloodyBattleReportListItem {
	public static final String ATTACKERNICKNAME = "ann";
	public static final String DEFENDERNICKNAME = "dnn";
	public static final String BATTLERESULTS = "brs";
	public static final String WINNINGSTREAKNUM = "wsn";
	public static final String SILVERREWARD = "slr";
	public static final String SOULREWARD = "sr";
	public static final String REPORTLINK = "rl";
	public static final String REPORTFILE = "rf";
	
	@SerializedName(ATTACKERNICKNAME)
	String attackerNickName;
	@SerializedName(DEFENDERNICKNAME)
	String defenderNickName;
	@SerializedName(BATTLERESULTS)
	int battleResults;
	@SerializedName(WINNINGSTREAKNUM)
	int winningStreakNum;
	/**
	 * Filled from the SOULREWARD key "sr"; its getter is getGetStone, named after the field rather
	 * than the key.
	 */
	@SerializedName(SOULREWARD)
	int getStone;
	@SerializedName(SILVERREWARD)
	int silverReward;
	@SerializedName(REPORTFILE)
	String reportFile;
	/**
	 * The keys cross over by name: REPORTLINK ("rl") fills reportName, while REPORTFILE ("rf")
	 * fills reportFile.
	 */
	@SerializedName(REPORTLINK)
	String reportName;
	
	public String getAttackerNickName() {
		return attackerNickName;
	}
	public void setAttackerNickName(String attackerNickName) {
		this.attackerNickName = attackerNickName;
	}
	public String getDefenderNickName() {
		return defenderNickName;
	}
	public int getBattleResults() {
		return battleResults;
	}
	public int getWinningStreakNum() {
		return winningStreakNum;
	}
	public int getGetStone() {
		return getStone;
	}
	public int getSilverReward() {
		return silverReward;
	}
	public String getReportFile() {
		return reportFile;
	}
	public String getReportName() {
		return reportName;
	}
	
}
