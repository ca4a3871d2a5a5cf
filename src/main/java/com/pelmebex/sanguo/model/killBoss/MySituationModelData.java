/*
 * Holds one entry of the player's own battle log: the damage, an int damage state and a report
 * link string.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领中自己的一条战况
 */
public class MySituationModelData extends ModelDataSimple {

	public static final String DAMAGE = "damage";
	public static final String DAMAGE_STATE = "damageState";
	public static final String REPORT_LINK = "reportLink";

	@SerializedName(DAMAGE)
	private int damage;
	@SerializedName(DAMAGE_STATE)
	private int damageState;
	/**
	 * Has no default, so it is null until set, and callers should check it before using the link.
	 */
	@SerializedName(REPORT_LINK)
	private String reportLink;

	public int getDamage() {
		return damage;
	}

	public int getDamageState() {
		return damageState;
	}

	public String getReportLink() {
		return reportLink;
	}
}
