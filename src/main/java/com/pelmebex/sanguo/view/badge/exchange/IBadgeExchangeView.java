/*
 * Declares a badge exchange view with a default display and success reported by raw id.
 */
package com.pelmebex.sanguo.view.badge.exchange;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBadgeExchangeView extends IGameViewBase {
	void defaultShow();
	void successExchange(int rawID);
}
