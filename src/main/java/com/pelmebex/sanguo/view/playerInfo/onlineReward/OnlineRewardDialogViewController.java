/*
 * Wires the online reward dialog's buttons on each attach. Confirm reads the reward index from the
 * dialog's detail bundle and sends it to the server with id 12301; close clears the game stage's
 * child window, which takes the dialog off screen.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class OnlineRewardDialogViewController extends GameViewControllerBase<IOnlineRewardDialogView> {

	public OnlineRewardDialogViewController(IOnlineRewardDialogView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Set again on every attach; each call replaces the previous listener, so clicks are not
		// handled twice.
		getViewInterface().setComfirmButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Depends on setDetail having been called before the click; OnlineRewardCreator
				// does that before showing the dialog.
				Bundle detail = getViewInterface().getDetail();
				int index = detail.getInt("index");
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(2301, new Object[] { index }),
						12301);
			}
		});
		getViewInterface().setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

}
