/*
 * Declares the drawing calls a duel video makes on its sprite. A troop is always addressed by an
 * army id together with a grid id. Ten of the fifteen methods take a ReflectMethod to call back.
 * The other five set status, soldier count, shield or the Mormal value, or float text, and take no
 * callback.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.lib.bind.ReflectMethod;

public interface IDuelSprite {
	void playTroopActionResult(int resultType, int armyId, int gridId, ReflectMethod playEndCallBack);
	/**
	 * The source is given as army plus grid, but the target is given only as toGridId, with no
	 * army id.
	 */
	void playSkill(int skillNameimgId, int fromArmyId, int fromGridId, int toGridId, ReflectMethod arriveCallBack);
	void playSkillName(int skillNameId, int fromArmyId, int fromGridId, ReflectMethod arriveCallBack);
	void playBegin(int fromArmyId, int fromGridId, int suitAnimId, ReflectMethod arriveCallBack);
	void updateTroopStatus(int armyId, int gridId, int statusId, boolean isVisible);
	void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum);
	void updateShieldValue(int armyId, int gridId, int shieldValue);
	void playActionEffect(int effectId, int armyId, int gridId, ReflectMethod frameCallBack);
	void playWait(int waitFrameNum, ReflectMethod playEndCallBack);
	void playTroopAction(int armyId, int gridId, ReflectMethod playEndCallBack);
	void playTroopBehitted(int armyId, int gridId, ReflectMethod playEndCallBack);
	void playTroopDie(int armyId, int gridId, int aliveSoldierNum, ReflectMethod playEndCallBack);
	/**
	 * The floated value is passed as ready text, with one flag for a critical hit and one choosing
	 * between red and green.
	 */
	void playTextGoUp(boolean isCriticalHit, String value, int armyId, int gridId, boolean redOrGreen);
	void updateTroopMormal(int armyId, int gridId, int curMormal);
	void playBigBoutEnd(ReflectMethod playEndCallBack);
}
