/*
 * View contract for the treasure hunt screen. It redraws activity and player info, ticks with a
 * timestamp, refreshes the NPC list, reports reward results and toggles list clicks.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITreasureHuntView extends IGameViewBase {
	void showActivityInfoWithData();
	void onTimeTick(long timestamp);
	void showPlayerHuntInfoWithData();
	void freshGenList();
	void showRewardMsg(int type, int rewardIndex, int ifSuccess,int value);
	void dealGetRewardSuccess(int rewardType,int rewardIndex,int ifSuccess,int value);
	void setListViewClickable(boolean clickable);
}
