/*
 * Holds one entry of the overall battle log. It uses the same damage, damageState and reportLink
 * keys as MySituationModelData, plus the attacker's name under attackName.
 */
package com.pelmebex.sanguo.model.killBoss;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * 讨伐首领全体战况中的一条：攻击者、伤害与战报
 */
public class TotalSituationModelData extends ModelDataSimple {

	public static final String ATTACK_NAME = "attackName";
	public static final String DAMAGE = "damage";
	public static final String DAMAGE_STATE = "damageState";
	public static final String REPORT_LINK = "reportLink";

	/**
	 * Both String fields in this class have no default and start null.
	 */
	@SerializedName(ATTACK_NAME)
	private String attackName;
	@SerializedName(DAMAGE)
	private int damage;
	@SerializedName(DAMAGE_STATE)
	private int damageState;
	@SerializedName(REPORT_LINK)
	private String reportLink;

	public String getAttackName() {
		return attackName;
	}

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
