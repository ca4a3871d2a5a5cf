/*
 * A controller for the super VIP popup that only hands its view to GameViewControllerBase.
 */
package com.pelmebex.sanguo.view.VIP.giftBag.toSuperVip;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class OpenSuperVipViewController extends GameViewControllerBase<IOpenSuperVipView> {

	public OpenSuperVipViewController(IOpenSuperVipView view) {
		super(view);
	}
}
