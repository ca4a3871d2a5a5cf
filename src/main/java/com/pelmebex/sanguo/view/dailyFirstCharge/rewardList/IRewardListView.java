/*
 * Adds no methods beyond those inherited from IGameViewBase.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardList;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRewardListView extends IGameViewBase {
}
