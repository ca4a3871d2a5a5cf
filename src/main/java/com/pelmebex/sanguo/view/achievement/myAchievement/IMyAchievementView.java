/*
 * Declares one entry point that hands the view achievement info items together with score, level
 * and completed count.
 */
package com.pelmebex.sanguo.view.achievement.myAchievement;

import com.pelmebex.sanguo.model.achievement.AchievementInfoModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMyAchievementView extends IGameViewBase {
	void initDatas(AchievementInfoModelData[] achievementInfoModelDatas, int score, int level, int completeNum);
}
