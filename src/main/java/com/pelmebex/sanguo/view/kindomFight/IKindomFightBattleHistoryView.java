/*
 * Battle history screen contract that redraws from a BattleHistoryModelData on each update.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleHistoryView extends IGameViewBase {
	public void update(BattleHistoryModelData newValue);
}
