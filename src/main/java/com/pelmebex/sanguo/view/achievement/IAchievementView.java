/*
 * Declares the achievement screen's contract: it takes achievement data arrays, a next-show
 * timestamp and reward-claimed notices, and it can clear its views.
 */
package com.pelmebex.sanguo.view.achievement;

import com.pelmebex.sanguo.model.achievement.AchievementModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAchievementView extends IGameViewBase {
	void clearViews();
	void onRewardClaimed();
	void setNextShowTimestamp(long nextShowTimestamp);
	void showAchievementDatas();
	void showAchievementInfo(AchievementModelData[] achievementModelDatas);
}
