/*
 * View contract that shows itself with its data and shows a reward message.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.exchangeRewards;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IExchangeRewardView extends IGameViewBase {
	void showViewWidthData();
	void showGetRewardMsg();
}
