/*
 * Declares the team-forming view. It covers init, member data, vote count, name and button
 * refreshes, search success, closing the build, organize and search dialogs, refreshing team data
 * for the player's own or another team, and clearing the data.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFormTeamView extends IGameViewBase {
	public void init();
	public void setMemberDatas(FormTeamMemberModelData[] datas);
	public void updateVoteNum(int currentVote);
	public void updateName();
	public void searchTeamSuccess();
	public void closeBuildTeamDialog();
	public void closeOrganizeTeamDialog();
	public void closeSearchTeamDialog();
	public void showButton();
	public void refreshTeamDatas(boolean isSelf);
	public void refreshSelfTeamData();
	public void clearDatas();
}
