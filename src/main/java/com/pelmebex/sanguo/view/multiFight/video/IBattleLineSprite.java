/*
 * Battle line sprite contract on top of IDuelSprite: init from DuelData with new-entry flags and
 * both boost counts, then per-army enter, exit and win animations taking a ReflectMethod callback,
 * plus hiding dead armies and setting win counts.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.duel.video.IDuelSprite;

public interface IBattleLineSprite extends IDuelSprite {
	void clear();
	void playEnter(int armyId, ReflectMethod playEndCallBack);
	void init(DuelData duelData, boolean[] isNewEnter, int atkBoostNum, int defBoostNum);
	void playExit(int armyId, ReflectMethod playEndCallBack);
	void hideDieArmy(int armyId);
	void playWin(int armyId, ReflectMethod playEndCallBack);
	void updateWinNum(int armyId, int winNum);
}
