/*
 * Marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.chess;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopView extends IGameViewBase {
}
