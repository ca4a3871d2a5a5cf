/*
 * Drives the meet-general popup by wiring its close, give-up and recruit buttons and by reacting
 * to message 13503, the server's answer to a recruit request. Button listeners are set once on the
 * first attach. Message bindings are made on every attach and dropped on every detach, so replies
 * reach the handler only while the view is in a window. Each button first calls
 * showGenIntroduction when the view reports it is flicking, then performs its action. A status 0
 * reply closes the view; every other status only shows a toast.
 */
package com.pelmebex.sanguo.view.cruise;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class MeetGenViewController extends GameViewControllerBase<IMeetGenView> {
	
	public MeetGenViewController(IMeetGenView view) {
		super(view);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor so this initializer receives an already built processor;
	 * swapping the two declarations would pass null.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private boolean recruited = false;
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		dealOnClickListener();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding here rather than in the first-attach hook pairs with unbindAll on detach, so a
		// view that is detached and reattached keeps receiving messages.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	public void dealOnClickListener() {
		getViewInterface().setCloseOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Log.enable) {
					Log.i("MeetGenViewController", "点击了关闭按钮");
				}
				if (getViewInterface().getIsFlicking()) {
					getViewInterface().showGenIntroduction();
				}
				//点关闭按钮时，如果没有招揽武将，提示框
				if(recruited) {
					getViewInterface().closeMeetGenView();
				}
				else {
					// In this branch the view stays open behind a dialog; only the dialog's
					// confirm button closes the view, and it also clears the stage's main window.
					final MsgDialog msg = MsgDialog.getInstance();
					msg.setMessage("您还未招揽该武将，下次将跳过巡游界面先进入此界面.");
					msg.setCancel("取消");
					msg.setCloseIcon(View.GONE);
					msg.setConfirm("").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							msg.close();
							getViewInterface().closeMeetGenView();
							//将mainwindow设为null
							GameMain.getInstance().getGameStage().setMainWindow(null, false);
						}
					});
					msg.showAuto();
				}
				
				
			}
		});
		
		getViewInterface().setGiveupOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getViewInterface().getIsFlicking()) {
					getViewInterface().showGenIntroduction();
				}
				
				//点遣散按钮时，不给任何提示，直接遣散武将
				getViewInterface().giveUpGen();
				
			}
		});
		
		getViewInterface().setRecruitClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getViewInterface().getIsFlicking()) {
					getViewInterface().showGenIntroduction();
				}
				getViewInterface().recruitGen();
			}
		});
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/*
		 * 允许英雄招募返回
		 */
		@BindToMessage(13503)
		public void receive_allow_hero_recruit_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 when index 0 is missing or not numeric, so such a reply takes the
			// success branch.
			int recruitStatus = ja.optInt(0);
			// 返回：0-允许招揽；1-无金币，不允许招揽;2-武将已招募;其它-非法操作
			if (recruitStatus == 0) {
				// 返回0，提示招揽成功，并关闭界面
				ToastMgr.getInstance().showToast(
						String.format("招揽成功，%s已纳入招募列表.", getViewInterface().getGenName()));
				// Only status 0 closes the view; statuses 1, 2 and any other value leave it open
				// so the player can try again.
				getViewInterface().closeMeetGenView();
			} else if (recruitStatus == 1) {
				// 返回1，提示金币不足，不执行任何操作
				ToastMgr.getInstance().showToast("金币不足");
			} else if (recruitStatus == 2) {
				// 返回2，提示武将已被招募，不执行任何操作
				ToastMgr.getInstance().showToast("武将已招募");
			} else {
				// 返回其它，提示非法操作，不执行任何操作
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

}
