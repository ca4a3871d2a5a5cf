/*
 * Declares a tips view comparing two items, each given as a type code plus an untyped object, with
 * soldier attack and three defences.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IGeneralCompareTipsView extends IGameViewBase {
	void showtips(int leftType, Object leftInfo, int rightType, Object rightInfo);
	void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend, int cldefend);
}
