/*
 * Drives the hero palace main screen by asking the server for palace info as soon as the
 * controller is built and handling the info and worship replies. The handlers are bound to
 * messages while the view is attached and unbound on detach. The worship reply turns each status
 * code into a toast or a dialog, and at the end it always asks the view to refresh its selected
 * entry.
 */
package com.pelmebex.sanguo.view.heroPalace;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class HeroPalaceViewController extends GameViewControllerBase<IHeroPalaceView>{

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManeger = new BindManager(_bindProcessor);
	
	public HeroPalaceViewController(IHeroPalaceView view) {
		super(view);
		// Sends request 6800 and names 16800 as the reply, which receive_hero_palace_info_resp
		// handles below. The reply is only handled if the view is attached by the time it arrives.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6800), 16800);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		_bindManeger.bindIBindableToData(_bindProcessor);
		_bindManeger.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManeger.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(16800)
		public void receive_hero_palace_info_resp(final Message msg){
			
			JSONArray jaMsg = (JSONArray)msg.obj;
			
			// -111 stands in for a missing status; only 0 and 1 are acted on.
			int state = jaMsg.optInt(0, -111);
			if(0 == state){
				getViewInterface().updataView(jaMsg.optJSONArray(1));
			}else if (1 == state) {
				ToastMgr.getInstance().showToast("\u7b49\u7ea7\u4e0d\u8db3");
			}
			
			Log.i("hero", "hero_palace_info_resp  >>>  "+msg.toString());
			
		}
		
		/**
		 * Handles reply 16801. Element 0 is the status, and the reward shown on success comes from
		 * the view, not from the reply.
		 */
		@BindToMessage(16801)
		public void receive_hero_palace_worship_resp(final Message msg){
			Log.i("hero", "hero_palace_info_resp >>>  "+msg.toString());
			JSONArray ja = (JSONArray)msg.obj;
			int state = ja.optInt(0,-111);
			if(0 == state){
				// The player's own entry multiplies the reward by the self addition and rounds up;
				// for example, count 10 and addition 1.25 give 12.5, which shows as 13. Other
				// entries show the plain count.
				if( getViewInterface().isOneself()){
					ToastMgr.getInstance().showToast(
							String.format("\u83b7\u5f97%1$s%2$s",
									(int) ( Math.ceil(getViewInterface().getCurrentRewardCount() * getViewInterface().getSelfAddition())),
											getViewInterface().getCurrentRewardName()));
				}
				else{
					ToastMgr.getInstance().showToast(
							String.format("\u83b7\u5f97%1$s%2$s",
									getViewInterface().getCurrentRewardCount(),
									getViewInterface().getCurrentRewardName()));
				}
			}else if (1 == state) {
				ToastMgr.getInstance().showToast("\u7b49\u7ea7\u4e0d\u8db3");
			}else if (3 == state) {
				ToastMgr.getInstance().showToast("\u8be5\u91d1\u699c\u9700\u8981\u8fc7\u5c71\u8d8a\u52bf\u529b\u624d\u80fd\u819c\u62dc\u4e0e\u8fdb\u732e\u3002");
			}else if (4 == state) {
				// Code 4 shows one of two messages, depending on whether the selected entry is the
				// player's own.
				if (getViewInterface().isOneself()) {
					ToastMgr.getInstance().showToast("\u4eca\u65e5\u8fdb\u732e\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u660e\u65e5\u518d\u6765\u3002");
				} else {
					ToastMgr.getInstance().showToast("\u4eca\u65e5\u819c\u62dc\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u660e\u65e5\u518d\u6765\u3002");
				}
			}else if (5 == state) {
				// Unlike the contribution screen, confirming here clears only the main window and
				// leaves any popup.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("\u5f53\u524d\u754c\u9762\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u9000\u51fa\u518d\u8fdb\u3002");
				msgDialog.setConfirm("\u786e\u5b9a").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setMainWindow(null,true);
						msgDialog.dismiss();
					}
				});
				msgDialog.show();
			}else if (6 == state) {
				ToastMgr.getInstance().showToast("\u91d1\u5e01\u4e0d\u8db3");
			}
					
			// Runs after every status, including codes no branch handles.
			getViewInterface().updateSelectedView();
		}
	}
}
