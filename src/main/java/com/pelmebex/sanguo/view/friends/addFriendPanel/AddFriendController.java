/*
 * Drives the add-friend panel. When the panel is attached, it wires the close and OK buttons. OK
 * checks the trimmed name: it must not be empty and must not be the player's own nickname. Then,
 * depending on the view's mode, it sends either 8302 (reply 18302) or 6301 (reply 16301) with the
 * name stored in FriendCommon.addFriendName.
 */
package com.pelmebex.sanguo.view.friends.addFriendPanel;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.friends.FriendCommon;

public class AddFriendController extends GameViewControllerBase<IAddFriendView>
{

	public AddFriendController(IAddFriendView viewInterface) {
		super(viewInterface);
	}
	

	@Override
	public void onViewFirstAttachedToWindow() {

	}

	@Override
	public void onViewAttachedToWindow() {
		// Listeners are set again on every attach; setOnClickListener replaces the earlier one, so
		// clicks never fire twice.
		getViewInterface().setCloseOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}

		});
		
		getViewInterface().setOkOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getEnterName trims the text, so a name of only spaces is caught here as empty.
				if(getViewInterface().getEnterName().equals(""))
				{
					ToastMgr.getInstance().showToast("名字不能为空");
				}
				else if(getViewInterface().getEnterName().equals(
						GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName()))
				{
					ToastMgr.getInstance().showToast("不能添加自己");
				}
				else
				{
						// Mode 1 is the blacklist panel, so the name goes to 8302; any other mode
						// sends a friend application.
						if(getViewInterface().getMode() == 1)
						{
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(8302,getViewInterface().getEnterName()),
									18302);
						}
						else
						{
							// The name is recorded before sending so the 16301 handler can log
							// which player was requested.
							FriendCommon.addFriendName = getViewInterface().getEnterName();
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(6301,getViewInterface().getEnterName()),
									16301);
						}	
				}
			}

		});
	}


	@Override
	public void onViewDetachedFromWindow() {

	}

}
