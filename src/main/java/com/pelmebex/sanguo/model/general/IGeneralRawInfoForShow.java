/*
 * The contract a general tooltip reads for a general's configured data. It covers the id and head,
 * soldier and skill records, the three base stats as shorts, attack and defense figures as ints,
 * rates as floats, and formatted strings and names. Implementations supply every value, and this
 * interface stores nothing.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * 武将提示框显示所需的武将配置信息(GeneralRaw 与 GeneralRawInfoForShow 共用)
 */
public interface IGeneralRawInfoForShow {

	int getId();

	SoldierRaw getSoldierRaw();

	String getName();

	int getHeadId();

	int getSoldierId();

	int getInitalSoliderNum();

	short getLeadership();

	short getCourage();

	short getIntelligence();

	String getDescription();

	SkillRaw getSkillRaw();

	String getSkillName();

	int getSoldierNumMax();

	String getSoldierLevelName();

	SoldierAnimRaw getSoldierAnimRaw();

	int getNormalAttack();

	int getNormalDefense();

	int getWarAttack();

	int getWarDefense();

	int getPolicyAttack();

	int getPolicyDefense();

	/**
	 * The four rates are floats, unlike the int attack and defense figures above.
	 */
	float getDodge();

	float getWithstand();

	float getCritical();

	float getCounterattack();

	String getNormalDamageStr();

	String getSkillDamageStr();

	String getStratagemAttackStr();

	String getColorName();
}
