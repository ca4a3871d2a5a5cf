/*
 * Holds one legion task's id, title, description, logic type, resource type, required number,
 * reward points and rate, read-only through getters.
 */
package com.pelmebex.sanguo.rawdata.common;

public class LegionTask {
	int id;

	String title;

	String descript;

	int logic_type;

	int resorce_type;

	int require_number;

	int reward_point;

	float rate;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescript() {
		return descript;
	}

	public int getLogic_type() {
		return logic_type;
	}

	/**
	 * Reads the field spelled resorce_type; toString prints it as resource_type.
	 */
	public int getResource_type() {
		return resorce_type;
	}

	public int getRequire_number() {
		return require_number;
	}

	public int getReward_point() {
		return reward_point;
	}

	public float getRate() {
		return rate;
	}
	
	@Override
	public String toString() {
		return "LegionTask [id=" + id + ", title=" + title + ", descript=" + descript + ", logic_type=" + logic_type + ", resource_type=" + resorce_type
				+ ", require_number=" + require_number + ", reward_point=" + reward_point + ", rate=" + rate + "]";
	}
}
