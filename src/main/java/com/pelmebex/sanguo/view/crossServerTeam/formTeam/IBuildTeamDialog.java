/*
 * Adds no methods beyond those inherited from IGameViewBase.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IBuildTeamDialog extends IGameViewBase {

}
