/*
 * Implemented by WeeklyVIPView, whose row building also applies the reward status.
 */
package com.pelmebex.sanguo.view.weeklyVIP;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWeeklyVIPView extends IGameViewBase {
	void initDynamicWeeklyBuyRaw();
	void initRewardStatus();
	void updateRewardStatus();
}
