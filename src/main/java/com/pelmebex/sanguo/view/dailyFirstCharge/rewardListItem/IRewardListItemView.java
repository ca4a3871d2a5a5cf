/*
 * Declares one method that shows the success dialog for a reward item.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRewardListItemView extends IGameViewBase {
	void showSuccessDialog();
}
