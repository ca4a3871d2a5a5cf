/*
 * Carries the outcome of one fight between a left and a right player, giving each side's id and
 * name, the winner's index, a win count, integral and gongXun values, a type and a report string.
 * Unlike the other legion models, it has no SerializedName keys and does not extend a model base.
 * Every field is filled through its setter. Nothing here checks or derives values, except
 * getIsLeftWin.
 */
package com.pelmebex.sanguo.model.legion;

public class FightingResultModelData {
	private int integral;
	private int gongXun;
	private int type;
	private int playerIdInLeft;
	private int playerIdInRight;
	private int winCount;
	private int winIndex;
	private String playerNameInLeft;
	private String playerNameInRight;
	private String fightingReport;
	
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getGongXun() {
		return gongXun;
	}
	public void setGongXun(int gongXun) {
		this.gongXun = gongXun;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean getIsLeftWin(){
		// winIndex 0 means the left player won, and any other value, such as 1, counts as a
		// right-side win.
		return winIndex == 0 ? true : false;
	}
	public int getPlayerIdInLeft() {
		return playerIdInLeft;
	}
	public void setPlayerIdInLeft(int playerIdInLeft) {
		this.playerIdInLeft = playerIdInLeft;
	}
	public int getPlayerIdInRight() {
		return playerIdInRight;
	}
	public void setPlayerIdInRight(int playerIdInRight) {
		this.playerIdInRight = playerIdInRight;
	}
	public int getWinCount() {
		return winCount;
	}
	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}
	public int getWinIndex() {
		return winIndex;
	}
	public void setWinIndex(int winIndex) {
		this.winIndex = winIndex;
	}
	public String getPlayerNameInLeft() {
		return playerNameInLeft;
	}
	public void setPlayerNameInLeft(String playerNameInLeft) {
		this.playerNameInLeft = playerNameInLeft;
	}
	public String getPlayerNameInRight() {
		return playerNameInRight;
	}
	public void setPlayerNameInRight(String playerNameInRight) {
		this.playerNameInRight = playerNameInRight;
	}
	public String getFightingReport() {
		return fightingReport;
	}
	public void setFightingReport(String fightingReport) {
		this.fightingReport = fightingReport;
	}
	
	
}
