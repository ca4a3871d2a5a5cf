/*
 * Opens the sign-up window in response to two app messages, inflating the same layout each time
 * and installing it as the team window. The inspire variant also posts message -1401 to the main
 * thread. It sets the view's direct-inspire flag before installing the view, so the view is
 * already marked when it is attached.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * 报名界面创造者
 */
public class ApplyViewCreator implements IBindable {

	/**
	 * 显示报名界面
	 * 
	 * @param msg
	 */
	@BindToMessage(-6200)
	public void receive_BATTLENETTEAM_SHOW_APPLY_VIEW(Message msg) {
		// A fresh view is inflated for each message rather than reused.
		ApplyView acrivity = (ApplyView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_apply, null);
		GameMain.getInstance().getGameStage().setTeamWindow(acrivity, true);
	}
	
	/**
	 * 显示鼓舞
	 */
	@BindToMessage(-6206)
	public void receive_BATTLENETTEAM_SHOW_INSPIRE_VIEW(Message msg) {
		
		//主界面消息队列
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
		
		//鼓舞界面
		ApplyView acrivity = (ApplyView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_apply, null);
		acrivity.setDirectShowInspireView(true);
		GameMain.getInstance().getGameStage().setTeamWindow(acrivity, true);
	}
	

	@Override
	public boolean isBindValid() {
		return true;
	}
}
