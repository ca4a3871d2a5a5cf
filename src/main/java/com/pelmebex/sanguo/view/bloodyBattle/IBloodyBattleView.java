/*
 * Declares the bloody battle view's ranking refresh, auto-enter together with a selected-auto-join
 * query, and an exit message.
 */
package com.pelmebex.sanguo.view.bloodyBattle;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBloodyBattleView extends IGameViewBase {
	public void updateRankingListViews();
	public void autoEnter();
	public boolean isSelectedAutoJoin();
	public void showExitMsg();
}
