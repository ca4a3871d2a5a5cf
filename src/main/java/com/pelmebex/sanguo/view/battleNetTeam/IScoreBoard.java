/*
 * Declares a score board rebuilt from BattleNetTeamScoreListModelData.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamScoreListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IScoreBoard extends IGameViewBase {
	public void updateView(BattleNetTeamScoreListModelData _model);
}
