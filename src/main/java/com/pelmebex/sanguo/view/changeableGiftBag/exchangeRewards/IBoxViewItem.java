/*
 * View contract for one box item that shows an image, remaining-times text and a checked mark.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.exchangeRewards;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBoxViewItem extends IGameViewBase {
	void showView(int boxImageId, String strRemainExchangeTimes);
	void showChecked(boolean bShow);
}
