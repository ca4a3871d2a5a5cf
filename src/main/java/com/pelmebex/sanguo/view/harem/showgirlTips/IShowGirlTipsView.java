/*
 * Adds no calls beyond IGameViewBase and only marks the show girl tips view type.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShowGirlTipsView extends IGameViewBase {
}
