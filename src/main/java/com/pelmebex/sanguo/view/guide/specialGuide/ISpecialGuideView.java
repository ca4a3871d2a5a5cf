/*
 * Adds no calls beyond IGameViewBase and only marks the special guide view type.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISpecialGuideView extends IGameViewBase {
}
