/*
 * Marker view contract for team members, adding nothing to IGameViewBase.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface ITeamMemberView extends IGameViewBase {

}
