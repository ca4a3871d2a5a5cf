/*
 * Marker view contract that declares nothing beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IContinousAttackInfoView extends IGameViewBase {
}
