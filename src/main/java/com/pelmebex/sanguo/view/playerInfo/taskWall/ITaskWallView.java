/*
 * Task wall view contract: claims task and box rewards, refreshes both data sets, and shows reward
 * tips from int[][] lists.
 */
package com.pelmebex.sanguo.view.playerInfo.taskWall;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITaskWallView extends IGameViewBase {
	void getTaskReward();
	void getBoxReward();
	void notifyGiftBoxData();
	void notifyTaskData();
	void showGetBoxRewardTips(int[][] boxRewardList);
	void showGetTaskRewardTips(int[][] taskRewardList,int addScore);
}
