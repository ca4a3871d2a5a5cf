/*
 * Treasure bowl view contract: loads the activity info and the player's state, points and
 * remaining reward count.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITreasureBowlView extends IGameViewBase {
	void loadActivityInfo();
	void loadPlayerInfo(int getState, int activityPoint, int rewardRemainTimes);
}
