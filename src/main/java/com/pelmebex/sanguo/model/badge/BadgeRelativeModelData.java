/*
 * Describes a hero by id and level together with its badges, which Gson reads from the keys genId,
 * lv and bl. Plain setters allow building one in code.
 */
package com.pelmebex.sanguo.model.badge;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

import java.util.List;

public class BadgeRelativeModelData extends ModelDataSimple {

	public static final String GEN_ID = "genId";
	public static final String LEVEL = "lv";
	public static final String BADGE_LIST = "bl";

	/**
	 * 英雄名字ID
	 */
	@SerializedName(GEN_ID)
	int genId;

	/**
	 * 英雄等级
	 */
	@SerializedName(LEVEL)
	int level;

	/**
	 * 勋章list
	 */
	@SerializedName(BADGE_LIST)
	List<Badge> badgeList;

	
	
	public int getGenId() {
		return genId;
	}

	public void setGenId(int genId) {
		this.genId = genId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Returns the stored list itself, which is null when the JSON had no bl key and no setter was
	 * called.
	 */
	public List<Badge> getBadgeList() {
		return badgeList;
	}

	public void setBadgeList(List<Badge> badgeList) {
		this.badgeList = badgeList;
	}

	
	
}
