/*
 * Marks the resource reclaim view type; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.res;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IResReclaimView extends IGameViewBase {
}
