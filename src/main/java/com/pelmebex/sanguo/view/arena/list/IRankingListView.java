/*
 * Declares a ranking list that shows the player's own RankingPlayer apart from the full array.
 */
package com.pelmebex.sanguo.view.arena.list;

import com.pelmebex.sanguo.model.arena.RankingPlayer;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRankingListView extends IGameViewBase {
	public void setMyRanking(RankingPlayer player);
	public void setRankingList(RankingPlayer[] rankingList);
}
