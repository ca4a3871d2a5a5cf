/*
 * Drives the consumption activity reward view. On each attach, an inner processor is bound to
 * server messages and to the "xf" model data, player info is requested with protocol 3901, and the
 * recharge and exchange buttons are wired. Reply 13901 carries the player's points and gift
 * counts, which refresh both panes. Reply 13902 reports the outcome of an exchange, and any change
 * to "xf" refreshes the activity data. Detaching unbinds everything and drops the processor and
 * manager, which the next attach recreates.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ConsumptionActivityRewardViewController extends
		GameViewControllerBase<IConsumptionActivityRewardView> {
	
	private final String TAG = ConsumptionActivityRewardViewController.class.getSimpleName();
    /**
     * The manager is built around this processor, so the two are created and dropped together.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);

	private SharedPreferences sp = PreferenceManager.getInstance();
    /**
     * Binds only while the view is attached; detaching unbinds and drops it, and a reattach after
     * detach rebuilds it.
     */
    private class BindProcessor  implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@SuppressWarnings("static-access")
		@BindToMessage(13901)
		public void receive_consumption_activity_player_info_resp(Message msg) {
			if (Log.enable)
				Log.i(TAG, msg.toString());
			// The reply is a JSON array: index 0 is the result code and, on success, index 1 is a
			// JSON string that Gson maps onto ConsumptionActivityPlayerInfoObject.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "result code:" + result);
			}
			// Result codes other than 0 and -1 match no case and have no effect.
			switch (result) {
			case 0:
				String json_playerdetail=ja.optString(1);
				ConsumptionActivityPlayerInfoObject playerdetail = GameModel.getGson().fromJson(json_playerdetail, ConsumptionActivityPlayerInfoObject.class);
				 // The detail is set before the two refresh calls so that they run against the new
				 // points and gift counts.
				 getViewInterface().setPlayerDetail(playerdetail);
				 getViewInterface().RefreshRightObjectData();
				 getViewInterface().RefreshLeftObjectData();
				break;
			case -1:
				ToastMgr.getInstance().showToast("非法操作");
				break;
			}
		}
		
		@BindToData("xf")
		public void update_playerInfo_consumptionActivityMessage(ConsumptionActivityMessageModel o,
				ConsumptionActivityMessageModel t, Object[] p) {
			// Fires on any change to the "xf" data; the old and new models and the extra
			// parameters are not read.
			getViewInterface().RefreshActivityData();
		}
		@BindToMessage(13902)
		public void get_consumption_activity_gift_resp(Message msg) {
			if (Log.enable)
				Log.i(TAG, msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "result code:" + result);
			}
			// Codes 0 and 3 both succeed and differ only in the argument to showGiftReward (1
			// versus 0). Code 1 means too few points, -1 an illegal operation, 4 an ended activity
			// and 2 a display error; any other code does nothing.
			switch (result) {
			case 0:
				getViewInterface().showGiftReward(1);
				 getViewInterface().RefreshLeftObjectData();
				 getViewInterface().RefreshRightObjectData();
				break;
			case 1:
				ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
				break;
				
			case -1:
				ToastMgr.getInstance().showToast("非法操作");
				break;
				
			case 4:
				//活動已結束
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211,9));
				// Kept final so the click listener below can close this same dialog.
				final MsgDialog endedDialog = MsgDialog.getInstance();
				endedDialog.setMessage("活动已结束，无法兑换礼包");
				// Confirming first clears the stage's main window and then closes the dialog;
				// cancel is given null.
				endedDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
						.setMainWindow(null, true);
						endedDialog.close();
						}
					});
				endedDialog.setCancel(null);
				endedDialog.showAuto();
				break;
			case 2://活動信息顯示出錯，需要重新打開
				// The activity info is requested again with 3900 (reply 13900), while the dialog
				// tells the player to reopen the activity window.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine
						.makeProtocolMsg(3900), 13900);
				final MsgDialog errorDialog = MsgDialog.getInstance();
				errorDialog.setMessage("活动信息显示错误，请重新打开活动界面");
				errorDialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
						.setMainWindow(null, true);
						errorDialog.close();
						}
					});
				errorDialog.setCancel(null);
				errorDialog.showAuto();
				break;
			case 3://仅禮品兌換成功
				getViewInterface().showGiftReward(0);
				 getViewInterface().RefreshLeftObjectData();
				 getViewInterface().RefreshRightObjectData();
				break;
			}
		}
	}

	public ConsumptionActivityRewardViewController(
			IConsumptionActivityRewardView viewInterface) {
		super(viewInterface);
		
	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList();
		
	}
	@SuppressWarnings("static-access")
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// After a detach both fields are null, so a reattach rebuilds them before binding.
		if (_bindProcessor == null || _bindManager == null) {
			_bindProcessor = new BindProcessor();
			_bindManager = new BindManager(_bindProcessor);
		}
		// Binding comes before the 3901 request so its 13901 reply finds the handler registered.
		// Because this runs on every attach, each reattach requests player info again and rewires
		// the button listeners.
		_bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        GameMain.getInstance().sendMsgToServer(ProtocolDefine
        		.makeProtocolMsg(3901), 13901);
        setOnClickListener();
	}
	
	 private void setOnClickListener()
	 {
		 getViewInterface().setOnRechargeClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//转到VIP界面
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().getGameStage().setChildWindow(null, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-2203));
			}
		 });
			
		 getViewInterface().setOnConsumptionActivityRewardClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//請求兌換
				getViewInterface().getGiftReward();
			} 
		});	
	 }


	

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding before dropping the references stops server messages and "xf" updates from
		// reaching a detached view; the nulls tell the next attach to rebuild both.
		_bindManager.unbindAll();
		_bindProcessor=null;
		_bindManager=null;
		

	}
}
