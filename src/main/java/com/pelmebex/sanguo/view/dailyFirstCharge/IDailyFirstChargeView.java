/*
 * Declares setup from DailyFirstChargeModelData and a refresh of the reward list.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDailyFirstChargeView extends IGameViewBase {
	void init(DailyFirstChargeModelData data);
	void refreshRewardListView();
}
