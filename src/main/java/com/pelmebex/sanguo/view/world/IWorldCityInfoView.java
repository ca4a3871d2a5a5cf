/*
 * World city info contract, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.world;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorldCityInfoView extends IGameViewBase {
}
