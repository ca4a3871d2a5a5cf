/*
 * Handles the server replies for the hero palace contribution screen while its view is attached to
 * a window. The private BindProcessor is bound to data and messages on attach and unbound on
 * detach, so replies that arrive while the view is detached reach no handler here. The
 * contribution reply gives feedback for each status code and refreshes the equipment list on
 * success. The info reply hands the three parts of the palace data to the view.
 */
package com.pelmebex.sanguo.view.heroPalace;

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

public class ContributeViewController extends GameViewControllerBase<IContributeView>{

	/**
	 * Declared before _bindManeger because field initializers run in order, so the processor
	 * exists when the manager is constructed with it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManeger = new BindManager(_bindProcessor);
	
	public ContributeViewController(IContributeView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding happens on every attach and unbinding on every detach, so a view that is
		// attached again is bound again.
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

		/**
		 * Handles reply 16802. msg.obj must be a JSONArray whose element 0 is the status code.
		 */
		@BindToMessage(16802)
		public void receive_hero_palace_contribution_resp(final Message msg){
			
			
			Log.i("hero", "hero_palace_contribution_resp >>>  " + msg.toString());
			
			JSONArray ja = (JSONArray) msg.obj;
			// -111 is the fallback when element 0 is missing or not a number; no branch matches
			// it, so nothing is shown.
			int state = ja.optInt(0, -111);
			
			/*
			 * 0：成功
			 * 1：等级不足
			 * 3：需要过山越势力才能膜拜与进献
			 * 4：今天进献次数已用完
			 * 5：界面已发生变化
			 * 6：进献装备不符合条件
			 * */
			if (0 == state) {
				
				// On success element 2 is the amount gained; for example, with 50 there, 50 and
				// the view's current reward name fill %1$s and %2$s.
				ToastMgr.getInstance().showToast(
						String.format("\u8fdb\u732e\u6210\u529f\uff0c\u83b7\u5f97%1$s%2$s",
								ja.optInt(2), getViewInterface().currentRwardName()));
				
				// The list is refreshed only on success, because the other codes leave it
				// unchanged.
				getViewInterface().updateEquipmentList();
				
			}else if (1 == state) {
				
				ToastMgr.getInstance().showToast("\u7b49\u7ea7\u4e0d\u8db3");
				
			}else if (3 == state) {
				
				ToastMgr.getInstance().showToast("\u8be5\u91d1\u699c\u9700\u8981\u8fc7\u5c71\u8d8a\u52bf\u529b\u624d\u80fd\u819c\u62dc\u4e0e\u8fdb\u732e\u3002");
			
			}else if (4 == state) {
				
				ToastMgr.getInstance().showToast("\u60a8\u4eca\u5929\u8fdb\u732e\u6b21\u6570\u5df2\u7528\u5b8c\uff0c\u8bf7\u660e\u5929\u518d\u8fdb\u884c\u8fdb\u732e\u3002");
				
			}else if (5 == state) {
				// Code 5 asks for confirmation, then clears both the popup and the main window
				// before closing the dialog.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("\u5f53\u524d\u754c\u9762\u5df2\u53d1\u751f\u53d8\u5316\uff0c\u8bf7\u9000\u51fa\u518d\u8fdb\u3002");
				msgDialog.setConfirm("\u786e\u5b9a").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage().setPopupWindow(null,true);
						GameMain.getInstance().getGameStage().setMainWindow(null,true);
						msgDialog.dismiss();
					}
				});
				msgDialog.show();
			}else if (6 == state) {
				ToastMgr.getInstance().showToast("\u8fdb\u732e\u88c5\u5907\u4e0d\u7b26\u5408\u6761\u4ef6");
			}
			
		}
		
		/**
		 * This class and HeroPalaceViewController both bind 16800, so while both are attached they
		 * both receive the reply.
		 */
		@BindToMessage(16800)
		public void receive_hero_palace_info_resp(final Message msg){
			Log.i("hero", "hero_palace_info_resp   \u8fdb\u732e >>>  "+msg.toString());
			JSONArray ja = (JSONArray)msg.obj;int state = ja.optInt(0, -111);
			if(0 == state)
			{
				Log.i("hero","\u5237\u65b0...");
				// Element 1 is an array whose first three objects go to the view in order, with
				// the view's own current type added at the end.
				getViewInterface().setJsonData(ja.optJSONArray(1).optJSONObject(0),ja.optJSONArray(1).optJSONObject(1),ja.optJSONArray(1).optJSONObject(2),getViewInterface().getCurrentType());
				
			}
		}
	}
}
