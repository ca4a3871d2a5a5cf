/*
 * Contract NpcLegionView implements for the legion team window: button listeners, reward text, the
 * team list and in-team panels, and helper recruiting. In NpcLegionView, setHelpLegion only stores
 * helpers, setHelpLegioView shows the stored ones, setHelpLegio clears them, and setLossTip and
 * setTime show toasts.
 */
package com.pelmebex.sanguo.view.npcLegion;

import android.view.View;

import com.pelmebex.sanguo.model.team.TeamInfo;
import com.pelmebex.sanguo.model.team.TeamMemberInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

public interface INpcLegionView extends IGameViewBase {
	void setCloseBTOnClickListener(View.OnClickListener listener);
	void setHelpBTOnClickListener(View.OnClickListener listener);
	void setCreateBTOnClickListener(View.OnClickListener listener);
	void setJoinBTOnClickListener(View.OnClickListener listener);
	void setDisSolveBTOnClickListener(View.OnClickListener listener);
	void setExitGroupBTOnClickListener(View.OnClickListener listener);
	void setInviteBTOnClickListener(View.OnClickListener listener);
	void setAttckBTOnClickListener(View.OnClickListener listener);
	void setRefreshBTOnClickListener(View.OnClickListener listener);
	void setRewardJunGong(int rewardJunGong);
	void showNpcTeamListPanel(int warpathMapId, int corpId, ArrayList<TeamInfo> teamInfoList);
	void showInTeamPanel(int teamId, int corpId, ArrayList<TeamMemberInfo> teamMemberInfoList);
	void setHelpLegion(HelpNpcLegionModel[] helpNpcLegionModels);
	void setHelpLegioView();
	void setHelpLegio();
	void setLossTip();
	void setTime();
}
