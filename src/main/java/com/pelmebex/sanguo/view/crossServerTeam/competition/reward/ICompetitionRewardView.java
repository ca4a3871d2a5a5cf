/*
 * Declares one method that loads the view from a single CompetitionRewardModelData.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.reward;

import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRewardModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ICompetitionRewardView extends IGameViewBase {
	public void loadData(CompetitionRewardModelData modelData);
}
