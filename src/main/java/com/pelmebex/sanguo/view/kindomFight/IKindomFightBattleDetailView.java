/*
 * Battle detail contract that renders a MultiFightData, with an overload that also takes the
 * battle's id string.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleDetailView extends IGameViewBase {
	public void update(MultiFightData newValue);
	public void update(MultiFightData newValue, String battleId);
}
