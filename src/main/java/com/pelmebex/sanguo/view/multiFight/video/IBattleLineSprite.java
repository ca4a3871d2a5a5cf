package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.sanguo.model.battle.DuelData;

public interface IBattleLineSprite {
	void clear();
	void playEnter(int armyId, ReflectMethod playEndCallBack);
	void init(DuelData duelData, boolean[] isNewEnter, int atkBoostNum, int defBoostNum);
	void playTroopActionResult(int armyId, int gridId, int actionId, ReflectMethod playEndCallBack);
	void playSkill(int fromArmyId, int fromGridId, int skillId, int toGridId, ReflectMethod arriveCallBack);
	void playSkillName(int skillNameId, int fromArmyId, int fromGridId, ReflectMethod arriveCallBack);
	void playBegin(int fromArmyId, int fromGridId, int suitAnimId, ReflectMethod arriveCallBack);
	void updateTroopStatus(int armyId, int gridId, int statusId, boolean isVisible);
	void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum);
	void playActionEffect(int armyId, int gridId, int effectId, ReflectMethod frameCallBack);
	void playWait(int waitFrameNum, ReflectMethod playEndCallBack);
	void playTroopAction(int armyId, int gridId, ReflectMethod playEndCallBack);
	void playTroopBehitted(int armyId, int gridId, ReflectMethod playEndCallBack);
	void playTroopDie(int armyId, int gridId, int actionId, ReflectMethod playEndCallBack);
	void playTextGoUp(boolean isCriticalHit, String text, int armyId, int gridId, boolean redOrGreen);
	void updateTroopMormal(int armyId, int gridId, int curMormal);
	void playExit(int armyId, ReflectMethod playEndCallBack);
	void playBigBoutEnd(ReflectMethod playEndCallBack);
	void hideDieArmy(int armyId);
	void playWin(int armyId, ReflectMethod playEndCallBack);
	void updateWinNum(int armyId, int winNum);
	void updateShieldValue(int armyId, int gridId, int shieldValue);
}
