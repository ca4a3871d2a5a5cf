/*
 * Holds one skill's id, texts, name image id, range type, damage coefficient, its effects and its
 * suit rows.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 技能
 */
public class SkillRaw {
	private int id;
	private String name;
	private String description;
	private int skillNameimgId;
	private int effectRangeType;
	private float damageCoefficient;
	/**
	 * Holds nested SkillEffectRaw objects, returned as the stored array.
	 */
	private SkillEffectRaw[] effect;
	/**
	 * A two-level int table, also returned without copying.
	 */
	private int[][] suit;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getSkillNameimgId() {
		return skillNameimgId;
	}

	public int getEffectRangeType() {
		return effectRangeType;
	}

	public float getDamageCoefficient() {
		return damageCoefficient;
	}

	public SkillEffectRaw[] getEffect() {
		return effect;
	}

	public int[][] getSuit() {
		return suit;
	}
}
