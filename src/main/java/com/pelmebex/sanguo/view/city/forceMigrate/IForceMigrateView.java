/*
 * Marker view contract that adds nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IForceMigrateView extends IGameViewBase {
}
