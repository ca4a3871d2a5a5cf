/*
 * Declares one setter for warzone ranks, using the same CompetitionRankModelData type as the
 * champion ranking.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.warzoneRank;

import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarzoneRankView extends IGameViewBase {
	public void setWarzoneRankModelDatas(CompetitionRankModelData[] warzoneRankModelDatas);
}
