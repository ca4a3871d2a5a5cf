/*
 * Declares the champion rank view: clearing it and loading an array of CompetitionRankModelData.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.championRank;

import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IChampionRankView extends IGameViewBase {
	public void clearDatas();
	public void setChampionRankModelDatas(CompetitionRankModelData[] championRankModelDatas);
}
