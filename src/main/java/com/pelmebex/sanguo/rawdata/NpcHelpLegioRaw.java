/*
 * Plain data holder for one entry that NpcHelpLegioRawMgr reads from a tm_<id>.json asset; each
 * field has a matching getter and setter and the class holds no other logic.
 */
package com.pelmebex.sanguo.rawdata;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance.
 */
public class NpcHelpLegioRaw {
	private int id;
	private int continuousWinMaxNum;
	private int teamMemberMaxNum;
	private int armyNum;
	private int joinLimitType;
	
	/**
	 * The array getters and setters store and return the same array object without copying, so a
	 * caller that changes an element changes the held data.
	 */
	private int[] dropEquipmentRawIds;
	private double[] dropRates;
	
	private int helpCost;
	private int minPassNumber;
	private int warStoryLimit;
	private int mapId;
	
	public int getMapId() {
		return mapId;
	}
	public void setMapId(int mapId) {
		this.mapId = mapId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getContinuousWinMaxNum() {
		return continuousWinMaxNum;
	}
	/**
	 * The parameter is named maxNum but it sets continuousWinMaxNum.
	 */
	public void setContinuousWinMaxNum(int maxNum) {
		this.continuousWinMaxNum = maxNum;
	}
	public int getTeamMemberMaxNum() {
		return teamMemberMaxNum;
	}
	public void setTeamMemberMaxNum(int teamMemberMaxNum) {
		this.teamMemberMaxNum = teamMemberMaxNum;
	}
	public int getArmyNum() {
		return armyNum;
	}
	public void setArmyNum(int armyNum) {
		this.armyNum = armyNum;
	}
	public int getJoinLimitType() {
		return joinLimitType;
	}
	public void setJoinLimitType(int joinLimitType) {
		this.joinLimitType = joinLimitType;
	}
	public int[] getDropEquipmentRawIds() {
		return dropEquipmentRawIds;
	}
	public void setDropEquipmentRawIds(int[] dropEquipmentRawIds) {
		this.dropEquipmentRawIds = dropEquipmentRawIds;
	}
	public double[] getDropRates() {
		return dropRates;
	}
	public void setDropRates(double[] dropRates) {
		this.dropRates = dropRates;
	}
	public int getHelpCost() {
		return helpCost;
	}
	public void setHelpCost(int helpCost) {
		this.helpCost = helpCost;
	}
	public int getMinPassNumber() {
		return minPassNumber;
	}

	public void setMinPassNumber(int minPassNumber) {
		this.minPassNumber = minPassNumber;
	}

	public int getWarStoryLimit() {
		return warStoryLimit;
	}

	public void setWarStoryLimit(int warStoryLimit) {
		this.warStoryLimit = warStoryLimit;
	}
	
	
}
