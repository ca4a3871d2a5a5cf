/*
 * Handles message -7701 by inflating the team tips layout into a FormTeamTipsView, showing it as
 * the game stage's popup, and then filling it with the FormTeamMemberModelData carried in the
 * message.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam.tips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;

public class FormTeamTipsCreator implements IBindable {
	@BindToMessage(-7701)
	public void RECEIVE_TEAM_TIPS_SHOW(Message msg) {
		if (Log.enable)
			Log.e("FormTeamCreator", "RECEIVE_TEAM_TIPS_SHOW");
		// msg.obj must hold a FormTeamMemberModelData, or this cast throws ClassCastException.
		FormTeamMemberModelData data = (FormTeamMemberModelData) msg.obj;
		FormTeamTipsView view = (FormTeamTipsView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.cross_server_build_team_tips, null);

		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
		view.setFormTeamMemberData(data);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

}
