/*
 * Marker view contract for broadcasts, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBoradCastView extends IGameViewBase {
}
