/*
 * Declares the team battle apply screen: the caller pushes inspire data, player state and refresh
 * calls for process status and static data, and the view reports flags back, such as whether the
 * inspire view shows directly and whether the JunGong inspire was clicked.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamInspireModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPlayerStateModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IApplyView extends IGameViewBase {
	public void updateViewWidthData();
	public void showInspireView(BattleNetTeamInspireModelData inspireModelData);
	public void showApplySuccessMsg();
	public void updateProcessSatusModelData();
	public void updateStaticModelData();
	public void updatePlayerStateModelData(BattleNetTeamPlayerStateModelData playerStateModelData);
	public void showSyncFormationSuccess();
	public void setDirectShowInspireView(boolean flag);
	public boolean getIsDirectShowInspire();
	public void showOrderName(int orderType);
	public boolean getIsClickJunGongInspire();
}
