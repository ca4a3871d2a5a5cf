/*
 * Marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.activityDeclareation;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IDeclareationView extends IGameViewBase {
}
