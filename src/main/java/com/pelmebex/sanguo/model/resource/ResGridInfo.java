/*
 * State of one resource grid as sent by the server, mapped by Gson through the short keys held in
 * the constants: protection and start times, the resource produced, the occupying player and when
 * the occupation ends, and a rush-harvest flag. The id is set by ResGridInfoList from the key of
 * each update, and the setters let local code change the occupant, finish time and rush flag after
 * parsing.
 */
package com.pelmebex.sanguo.model.resource;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.model.playerInfo.SimplePlayerInfo;

public class ResGridInfo extends ModelDataSimple {
	public static final String PROTECT_TIME = "pt";
	public static final String CONTINUES = "co";
	public static final String OUT_RESOULT_TYPE = "ot";//某一个区域产出的资源
	public static final String TECLAIM__OUT_RESOULT_TYPE = "rt";//资源生产值
	public static final String STARTS_TIME = "bt";
	public static final String FARM_COUNTRY_TYPE = "ki";
	public static final String OCCUPY_PLAYER_INFO = "pi";
	public static final String OCCUPY_FINISH_TIME = "ft";
	public static final String IS_RUSH_HARVEST = "ir";
	@SerializedName(PROTECT_TIME)
	long protectTime;
	@SerializedName(CONTINUES)
	boolean continues;
	@SerializedName(STARTS_TIME)
	long StartsTime;
	@SerializedName(FARM_COUNTRY_TYPE)
	int farmCountryType = -1;
	@SerializedName(OUT_RESOULT_TYPE)
	int outResoultType;
	@SerializedName(TECLAIM__OUT_RESOULT_TYPE)
	int teclaimOutResoultType;
	@SerializedName(OCCUPY_PLAYER_INFO)
	SimplePlayerInfo occupyPlayerInfo;
	@SerializedName(OCCUPY_FINISH_TIME)
	long occupyFinishTime;
	@SerializedName(IS_RUSH_HARVEST)
	boolean isRushHarvest;

	/**
	 * The id has no SerializedName, so it comes from the list's update key rather than the
	 * payload.
	 */
	int id;

	public boolean getContinues() {
		return continues;
	}

	public long getStartsTime() {
		return StartsTime;
	}

	public int getFarmCountryType() {
		return farmCountryType;
	}
	
	public long getProtectTime() {
		return protectTime;
	}

	public int getOutResoultType() {
		return outResoultType;
	}
	
	public int getTeclaimOutResoultType() {
		return teclaimOutResoultType;
	}
	
	public int getId() {
		return id;
	}

	public SimplePlayerInfo getOccupyPlayerInfo() {
		return occupyPlayerInfo;
	}

	public long getOccupyFinishTime() {
		return occupyFinishTime;
	}

	public boolean isRushHarvest() {
		return isRushHarvest;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOccupyPlayerInfo(SimplePlayerInfo occupyPlayerInfo) {
		this.occupyPlayerInfo = occupyPlayerInfo;
	}

	public void setOccupyFinishTime(long occupyFinishTime) {
		this.occupyFinishTime = occupyFinishTime;
	}

	public void setRushHarvest(boolean isRushHarvest) {
		this.isRushHarvest = isRushHarvest;
	}
	

}
