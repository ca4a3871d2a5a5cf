/*
 * Marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.rewardsInfo;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRewardsInfoView extends IGameViewBase {
}
