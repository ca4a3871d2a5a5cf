/*
 * A data record for one team that Gson reads and writes under the short keys in each
 * SerializedName. Its fields are public, so callers may use them directly or through the getters
 * and setters.
 */
package com.pelmebex.sanguo.model.team;

import com.google.gson.annotations.SerializedName;

public class TeamInfo{
	//团队id
	public int id;
	//团队的创始人名字
	@SerializedName(value="fn")
	public String founderName = "aa";
	//团队的创始人等级 
	@SerializedName(value="fl")
	public int founderLevel;
	//团队的成员人数
	@SerializedName(value="jn")
	public int joinedMemberNum;
	//加入限制的种类
	@SerializedName(value="lt")
	public byte limitType;
	//加入限制的种类说明
	@SerializedName(value="ld")
	public String limitTypeDes = "吴国";
	//加入限制的等级
	@SerializedName(value="ll")
	public int limitLevel  = 11;
	//攻打过主城中的invader 这个属性值为true,否则为false
	@SerializedName(value="ifa")
	public boolean isFirstAttack  = false;
	
	/**
	 * Field initializers run here, and Gson uses this no-argument constructor. A key missing from
	 * the JSON therefore leaves founderName as "aa", limitTypeDes at its default and limitLevel at
	 * 11.
	 */
	public TeamInfo() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFounderName() {
		return founderName;
	}

	public void setFounderName(String founderName) {
		this.founderName = founderName;
	}

	public int getFounderLevel() {
		return founderLevel;
	}

	public void setFounderLevel(int founderLevel) {
		this.founderLevel = founderLevel;
	}

	public int getJoinedMemberNum() {
		return joinedMemberNum;
	}

	public void setJoinedMemberNum(int joinedMemberNum) {
		this.joinedMemberNum = joinedMemberNum;
	}

	public byte getLimitType() {
		return limitType;
	}

	public void setLimitType(byte limitType) {
		this.limitType = limitType;
	}

	public String getLimitTypeDes() {
		// Newlines become spaces and the ends are trimmed, so "a\nb " reads "a b"; a null
		// description throws here.
		return limitTypeDes.replace('\n', ' ').trim();
	}

	public void setLimitTypeDes(String limitTypeDes) {
		this.limitTypeDes = limitTypeDes;
	}

	public int getLimitLevel() {
		return limitLevel;
	}

	public void setLimitLevel(int limitLevel) {
		this.limitLevel = limitLevel;
	}

	public boolean isFirstAttack() {
		return isFirstAttack;
	}
}
