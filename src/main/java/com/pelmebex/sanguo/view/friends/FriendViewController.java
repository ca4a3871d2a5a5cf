/*
 * Controls the friend list view: each attach binds an inner processor through a BindManager and
 * sets the close, apply and add listeners, and detach unbinds everything. Close and apply both
 * reset FriendCommon.FL_LAST_PAGE to 1 and clear the main window; apply also sets isFLOpend false
 * and isALLOpend true, resets ALL_LAST_PAGE, and sends message 6305 to the server. Message -6301
 * makes the view redraw from FriendCommon.friendListData.
 */
package com.pelmebex.sanguo.view.friends;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 
 * 好友列表的控制器
 * 
 */
public class FriendViewController extends GameViewControllerBase<IFriendView> {

	public FriendViewController(IFriendView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// 设置关闭按钮
		getViewInterface().setCloseOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Resetting the page to 1 makes the next FriendView open on its first
						// page, because its onFinishInflate starts from FL_LAST_PAGE.
						FriendCommon.isFLOpend = false;
						FriendCommon.FL_LAST_PAGE = 1;
						// 关闭好友窗口
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, false);
					}
				});
		//打开全部申请按钮
		getViewInterface().setApplyOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 关闭好友窗口
				GameMain.getInstance().getGameStage()
						.setMainWindow(null, false);
				FriendCommon.isFLOpend = false;
				FriendCommon.isALLOpend = true;
				FriendCommon.FL_LAST_PAGE = 1;
				FriendCommon.ALL_LAST_PAGE = 1;
				GameMain.getInstance().sendMsgToServerCheckWaiting(
						ProtocolDefine.makeProtocolMsg(6305), 16305);// 更新所有申请数据
			}
		});
		//打开添加界面
		getViewInterface().setAddOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts message -6300 with the value 0 to the main thread instead of opening a
				// window here.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(
								-6300, Integer.valueOf(0)));
			}
		});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

	

		// 展示更新的信息
		@BindToMessage(-6301)
		public void showAddFriends(Message msg) {
			// The message itself is not read; replaceInfo re-pages the shared list and clamps the
			// current page.
			getViewInterface().replaceInfo(FriendCommon.friendListData);
		}

	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
}
