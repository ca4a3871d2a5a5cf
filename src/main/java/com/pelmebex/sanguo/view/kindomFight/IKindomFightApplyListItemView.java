/*
 * One row of the apply list, set field by field: head image, name, rank name and arena ranking.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightApplyListItemView extends IGameViewBase {
	public void updateHead(int headId);
	public void updateName(String name);
	public void updateRankName(int rankId);
	public void updateArenaRankingId(int arenaRankingId);
}
