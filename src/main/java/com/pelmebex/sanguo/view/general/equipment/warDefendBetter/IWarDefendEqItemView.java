/*
 * Marker contract adding no methods of its own to IGameViewBase.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWarDefendEqItemView extends IGameViewBase {
}
