/*
 * Binds a message processor while its view is attached, asks the server for the player's
 * treasure-bowl info on attach, and forwards the replies to the view. A 17001 reply becomes a
 * setDetail call. A 17002 reply becomes getRewardSuccess or an "already claimed" toast.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl.rewardDialog;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class RewardDialogViewController extends
		GameViewControllerBase<IRewardDialogView> {
	private BindManager _bindManager;

	private BindProcessor _bindProcessor = new BindProcessor();
	public static final String TAG = RewardDialogViewController.class
			.getSimpleName();

	public RewardDialogViewController(IRewardDialogView view) {
		super(view);
		// The manager is only constructed here; the actual bindings are made in
		// onViewAttachedToWindow.
		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before request 7001 is sent, so the 17001 reply has a handler waiting.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(
						7001)
				, 17001);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Unbinding stops later replies from reaching a detached view.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Returns true unconditionally, so bindings last until unbindAll runs.
			return true;
		}

		@BindToMessage(17001)
		public void receive_activity_treasure_bowl_player_info_resp(Message msg) {
			JSONArray resp = (JSONArray) msg.obj;
			if (Log.enable) {
				Log.i("SecondPageViewController",
						"receive_activity_treasure_bowl_player_info_resp");
			}
			// Index 0 holds the result code. Only 0 is processed; other codes are just logged.
			int resultCode = resp.optInt(0);
			Log.i("SecondPageViewController", "resultCode:" + resultCode);
			if (resultCode == 0) {
				JSONArray treasureBowlPlayerInfo = resp.optJSONArray(1);
				// Reads index 0 of the inner array as the claimed flag and index 2 as the
				// remaining count. Index 1 is not read. optInt gives 0 for an absent entry, which
				// reads as unclaimed with none left.
				int getState = treasureBowlPlayerInfo.optInt(0); // 1表示领过
				int rewardRemainTimes = treasureBowlPlayerInfo.optInt(2); // 剩余聚宝次数
				getViewInterface().setDetail(getState, rewardRemainTimes);
			}
		}
		
		@BindToMessage(17002)
		public void receive_activity_treasure_bowl_get_reward_resp(Message msg) {
			JSONArray resp = (JSONArray) msg.obj;
			if (Log.enable) {
				Log.i(TAG,
						"receive_activity_treasure_bowl_get_reward_resp");
			}
			int resultCode = resp.optInt(0);
			Log.i(TAG, "resultCode:" + resultCode);
			// A code of 0 updates the view, and 2 shows a toast. Any other code is only logged.
			if (resultCode == 0) {
				getViewInterface().getRewardSuccess();
			}else if(resultCode==2){
				ToastMgr.getInstance().showToast("您已领过该奖励。");
			}
		}
	}
}
