/*
 * The contract a general tooltip reads from. It covers combat figures as ints, rates as floats,
 * soldier and level data as shorts, display strings, and the general's config record.
 * calculateAttributes is declared alongside the getters, and implementations decide what it
 * updates.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * 武将提示框显示所需的武将信息(已招募武将 General 与展示用 GeneralInfoForShow 共用)
 */
public interface IGeneralInfoForShow {

	void calculateAttributes();

	int getNormalDamage();

	int getNormalDefense();

	int getSkillDamage();

	int getSkillDefense();

	int getStratagemAttack();

	String getNormalDamageStr();

	String getSkillDamageStr();

	String getStratagemAttackStr();

	int getStratagemDefense();

	float getBlockRate();

	float getDodgeRate();

	float getCriticalRate();

	float getCounterattackRate();

	int getRawId();

	GeneralRaw getGeneralRaw();

	short getSoldierLevel();

	int getSoldierNum();

	int getSoldierNumMax();

	short getLevel();

	String getSoldierLevelName();

	/**
	 * Returns a short array whose meaning and length are set by the implementation.
	 */
	short[] getAddAttribute();

	int getFightingNum();
}
