/*
 * Declares a fixture list whose progress display is rebuilt from
 * BattleNetTeamFixtureListModelData.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamFixtureListModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFixtureListView extends IGameViewBase {
	public void updateProgressView(BattleNetTeamFixtureListModelData data);
}
