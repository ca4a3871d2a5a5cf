/*
 * Declares a view type with no methods beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.general.mingge.tips;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IMingGeTipsView extends IGameViewBase {
}
