/*
 * Numbers the sixteen badge attribute kinds from 0 to 15, so each constant doubles as an index
 * into BADGE_ATTRIBUTE_NAMES, whose labels end in " +" so that a value can follow.
 */
package com.pelmebex.sanguo.model.badge;

public class BadgeAttributeDefine {
	public static final int BADGE_ATT_NORMAL_DAM = 0;
	public static final int BADGE_ATT_NORMAL_DAM_2 = 1;
	public static final int BADGE_ATT_SKILL_DAM = 2;
	public static final int BADGE_ATT_SKILL_DAM_2 = 3;
	public static final int BADGE_ATT_STG_DAM = 4;
	public static final int BADGE_ATT_STG_DAM_2 = 5;

	public static final int BADGE_ATT_NORMAL_DEF = 6;
	public static final int BADGE_ATT_SKILL_DEF = 7;
	public static final int BADGE_ATT_STG_DEF = 8;

	public static final int BADGE_ATT_BLOCK = 9;
	public static final int BADGE_ATT_DODGE = 10;
	public static final int BADGE_ATT_CRITICAL = 11;
	public static final int BADGE_ATT_COUNTER_ATTACK = 12;
	public static final int BADGE_ATT_UPGRADE_HURT = 13;
	public static final int BADGE_ATT_REDUCE_HURT = 14;
	public static final int BADGE_ATT_HIT_RATE = 15;
	
	/**
	 * The array has one entry per constant, in the same order. Each _2 constant shares its label
	 * with the constant before it, so both display the same text.
	 */
	public static final String[] BADGE_ATTRIBUTE_NAMES = { "普攻 +", "普攻 +", "战攻 +", "战攻 +", "策攻 +", "策攻 +",
			"普防 +", "战防 +", "策防 +", "抵挡 +", "闪避 +", "暴击 +", "反击 +", "增伤 +", "减伤 +", "命中 +" };

}
