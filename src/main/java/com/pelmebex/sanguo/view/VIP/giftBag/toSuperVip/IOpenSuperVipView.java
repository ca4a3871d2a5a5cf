/*
 * Marker view contract adding nothing beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.VIP.giftBag.toSuperVip;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IOpenSuperVipView extends IGameViewBase {
}
