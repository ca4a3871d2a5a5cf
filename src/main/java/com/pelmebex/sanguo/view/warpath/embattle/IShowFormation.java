/*
 * Formation display contract, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShowFormation extends IGameViewBase {
}
