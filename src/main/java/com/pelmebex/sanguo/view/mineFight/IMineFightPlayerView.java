/*
 * Marker contract adding no calls to IGameViewBase.
 */
package com.pelmebex.sanguo.view.mineFight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMineFightPlayerView extends IGameViewBase {
}
