/*
 * A Gson-mapped record of a player who captured a city: name, level, kingdom id and capture time,
 * read from the keys nn, lev, kid and dt.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * This class is also the entry type of the newest-captures list in
 * WarpathRaidersNewestDownModelData, so changing its keys changes that list's format too.
 */
public class WarpathRaidersFirstDownModelData extends ModelDataSimple{

	// 第一次攻陷玩家名字
	@SerializedName("nn")
	private String defeatedName;
	// 第一次攻陷玩家等级
	@SerializedName("lev")
	private int defeatedLevel;
	// 第一次攻陷玩家的国家ID
	@SerializedName("kid")
	private byte defeatedKindomId;
	// 第一次攻陷的时间
	@SerializedName("dt")
	private long defeatedTimes;
	
	public String getDefeatedName() {
		return defeatedName;
	}
	public void setDefeatedName(String defeatedName) {
		this.defeatedName = defeatedName;
	}
	public int getDefeatedLevel() {
		return defeatedLevel;
	}
	public void setDefeatedLevel(int defeatedLevel) {
		this.defeatedLevel = defeatedLevel;
	}
	public byte getDefeatedKindomId() {
		return defeatedKindomId;
	}
	public void setDefeatedKindomId(byte defeatedKindomId) {
		this.defeatedKindomId = defeatedKindomId;
	}
	public long getDefeatedTimes() {
		return defeatedTimes;
	}
	public void setDefeatedTimes(long defeatedTimes) {
		this.defeatedTimes = defeatedTimes;
	}

}
