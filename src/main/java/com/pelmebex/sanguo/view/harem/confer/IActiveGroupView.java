/*
 * Adds no calls beyond IGameViewBase and only marks the active group view type.
 */
package com.pelmebex.sanguo.view.harem.confer;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IActiveGroupView extends IGameViewBase {
}
