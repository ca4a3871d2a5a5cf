/*
 * Adds no methods beyond those inherited from IGameViewBase.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFightBattleShowView extends IGameViewBase {

}
