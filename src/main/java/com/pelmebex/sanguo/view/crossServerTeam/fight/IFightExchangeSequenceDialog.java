/*
 * Declares nothing of its own beyond IGameViewBase's members.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFightExchangeSequenceDialog extends IGameViewBase {

}
