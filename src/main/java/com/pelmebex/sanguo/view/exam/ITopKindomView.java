/*
 * Adds no methods beyond those inherited from IGameViewBase.
 */
package com.pelmebex.sanguo.view.exam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITopKindomView extends IGameViewBase {
}
