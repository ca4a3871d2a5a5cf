/*
 * Marks the tour batch result view type; it adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.tour;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITouBatchResultView extends IGameViewBase {
}
