/*
 * Adds no methods to IGameViewBase; it serves only as a view type.
 */
package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IVipCustomerServiceView extends IGameViewBase {
}
