/*
 * One card with an id, level, experience, sublimate count and two flags, read by Gson and partly
 * writable through setters. Its raw template id is derived from the id, and getShowGirlRaw uses
 * that value to fetch the template from ShowGirlRawDataMgr.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;

/**
 * 仕女卡牌：id 为 rawId * 1000 加序号，例如 rawId 12 的卡牌 id 为 12000 起
 */
public class ShowGirl extends ModelDataSimple {

	public static final String ID = "id";
	public static final String LEVEL = "level";
	public static final String EXPERIENCE = "experience";
	public static final String SUBLIMATE = "sublimate";
	public static final String RECALL = "recall";
	public static final String BIND = "bind";

	@SerializedName(ID)
	private int id;

	@SerializedName(LEVEL)
	private int level;

	@SerializedName(EXPERIENCE)
	private int experience;

	@SerializedName(SUBLIMATE)
	private int sublimate;

	@SerializedName(RECALL)
	private boolean recall;

	@SerializedName(BIND)
	private boolean bind;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Integer division drops the last three digits: id 12047 gives 12. Changing the id through
	 * setId changes this result too.
	 */
	public int getRawId() {
		return id / 1000;
	}

	/**
	 * Looks the template up on every call rather than storing it.
	 */
	public ShowGirlRaw getShowGirlRaw() {
		return ShowGirlRawDataMgr.getInstance().getData(getRawId());
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getSublimate() {
		return sublimate;
	}

	public void setSublimate(int sublimate) {
		this.sublimate = sublimate;
	}

	public boolean getRecall() {
		return recall;
	}

	public boolean isBind() {
		return bind;
	}
}
