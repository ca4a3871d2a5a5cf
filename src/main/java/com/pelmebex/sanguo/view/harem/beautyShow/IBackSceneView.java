/*
 * Adds no calls beyond IGameViewBase and only marks the back scene view type.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBackSceneView extends IGameViewBase {
}
