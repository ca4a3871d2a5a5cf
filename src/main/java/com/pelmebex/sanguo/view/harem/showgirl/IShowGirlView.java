/*
 * Adds no calls beyond IGameViewBase and only marks the show girl view type.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShowGirlView extends IGameViewBase {
}
