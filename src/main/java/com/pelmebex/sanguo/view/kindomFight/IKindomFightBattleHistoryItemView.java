/*
 * One battle history row, redrawn whole from a BattleHistoryItem through its single update call.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.model.kindomFight.BattleHistoryItem;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightBattleHistoryItemView extends IGameViewBase {
	public void update(BattleHistoryItem newValue);
}
