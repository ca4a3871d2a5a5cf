/*
 * Daily welfare view contract: redraws from DailyWelfareModelData, reports whether a reward can be
 * claimed, and shows reward tips.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDailyWelfareView extends IGameViewBase {
	void updateView(DailyWelfareModelData data);
	boolean canGetReward();
	void showGetRewardTips(int[][] rewardInfo);
}
