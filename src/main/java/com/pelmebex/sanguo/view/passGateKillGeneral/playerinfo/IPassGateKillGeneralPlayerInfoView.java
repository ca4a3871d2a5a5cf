/*
 * Adds no methods to IGameViewBase; it serves only as a view type.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.playerinfo;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IPassGateKillGeneralPlayerInfoView extends IGameViewBase {
}
