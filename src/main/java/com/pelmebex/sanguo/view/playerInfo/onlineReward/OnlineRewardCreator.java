/*
 * On message -3800, inflates the online reward dialog, fills a bundle with the index, timestamp
 * and rate held in static fields of OnlineRewardConstant, passes it to the dialog and shows the
 * dialog as the game stage's child window.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class OnlineRewardCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@BindToMessage(-3800)
	public void onCreatRoleSuccess(Message msg)
	{
		// Inflated without a parent, so the root's layout parameters from XML are not applied; the
		// dialog sets its own on attach.
		OnlineRewardDialogView onlineRewardDialogView = (OnlineRewardDialogView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.online_reward_dialog, null);
		Bundle detail = new Bundle();
		detail.putInt("index", OnlineRewardConstant.index);
		detail.putLong("timestamp", OnlineRewardConstant.timestamp);
		detail.putDouble("rate", OnlineRewardConstant.rate);
		onlineRewardDialogView.setDetail(detail);
		GameMain.getInstance().getGameStage().setChildWindow(onlineRewardDialogView, true);
	}

}
