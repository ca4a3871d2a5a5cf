/*
 * Lets the first-charge view set up its UI and mark its buttons done.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFirstCharge extends IGameViewBase {
	void initUI(boolean canGet, boolean firstGold);
	void setBtnDowm();
	void setFirstGoldDowm();
}
