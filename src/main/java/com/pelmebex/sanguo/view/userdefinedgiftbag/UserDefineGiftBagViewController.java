/*
 * Runs the user-defined gift bag screen. When the view attaches, it binds its inner processor to
 * model data and to server messages, then asks the server for player info (5201) and activity info
 * (5200). The bound handlers push model data and response fields into the view interface.
 * Reward-claim replies also update the view and may post main-thread messages, dialogs or toasts.
 * On detach it may post one more message if every reward has been taken, then drops all bindings.
 */
package com.pelmebex.sanguo.view.userdefinedgiftbag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.usrDefineGiftBag.UserDefineGiftBagModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDefineGiftBagViewController extends
		GameViewControllerBase<IUserDefineGiftBagView> {

	/**
	 * One processor serves both the data and the message bindings, and the manager is built around
	 * that same instance, so unbindAll on detach releases both kinds together.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public UserDefineGiftBagViewController(IUserDefineGiftBagView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the two requests below are sent, so the handlers for 15201 and
		// 15200 are registered when the replies come back.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 向服务器发送请求，获取玩家信息。
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine
						.makeProtocolMsg(5201),
				15201);

		// 向服务器发送请求，获取活动信息。
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine
						.makeProtocolMsg(5200),
				15200);

	}

	/**
	 * Posts -5600 to the main thread only when the view reports that all rewards have been taken;
	 * otherwise it does nothing.
	 */
	public void dealIconInMainCity() {
		if (getViewInterface().hasGetAllReward()) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-5600));
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Runs while the bindings are still in place, just before unbindAll clears them.
		dealIconInMainCity();
		_bindManager.unbindAll();
	}

	/**
	 * isBindValid always returns true, so the bindings stay active until the manager's unbindAll
	 * removes them.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		/**
		 * Called when the "ud" model data changes. The fields are read only for logging under
		 * Log.enable. The view is then given the gift bag data re-read from the model root, not
		 * the newData argument.
		 */
		@BindToData("ud")
		public void updateBag(UserDefineGiftBagModelData oldData,
				UserDefineGiftBagModelData newData, Object[] keys) {
			UserDefineGiftBagModelData data = newData;
			if (Log.enable) {
				Log.i("UserDefineGiftBagViewController", "取到礼包模型层数据");
			}
			boolean activityRewardFuncList[][] = data
					.getActivityRewardFuncList();
			long activityOpenTime = data.getActivityOpenTime();
			String activityName = data.getActivityName();
			long activityEditTime = data.getActivityEditTime();
			int[][][] activityRewardList = data.getActivityRewardList();
			long activityCloseTime = data.getActivityCloseTime();
			int rewardLimitLevel = data.getRewardLimitLevel();
			int getRewardNumberMax = data.getGetRewardNumberMax();
			String activityLinkAddress = data.getActivityLinkAddress();

			int comebackreward[][][] = data.getComebackreward();
			boolean comebackrewardfunclist[][] = data.getComebackrewardfunclist();

			if (Log.enable) {
				Log.i("activityRewardFuncList=",
						Arrays.toString(activityRewardFuncList));
			}
			if (Log.enable) {
				Log.i("activityOpenTime=", activityOpenTime + "");
			}

			if (Log.enable) {
				Log.i("activityName=", activityName + "");
			}
			if (Log.enable) {
				Log.i("activityEditTime=", activityEditTime + "");
			}

			if (Log.enable) {
				Log.i("activityRewardList=",
						Arrays.toString(activityRewardList) + "");
			}

			if (Log.enable) {
				Log.i("activityCloseTime=", activityCloseTime + "");
			}

			if (Log.enable) {
				Log.i("rewardLimitLevel=", rewardLimitLevel + "");
			}
			if (Log.enable) {
				Log.i("getRewardNumberMax=", getRewardNumberMax + "");
			}
			if (Log.enable) {
				Log.i("getActivityLinkAddress=", activityLinkAddress + "");
			}
			if (Log.enable) {
				Log.i("comebackreward", comebackreward + "");
			}
			if (Log.enable) {
				Log.i("comebackrewardfunclist", comebackrewardfunclist + "");
			}

			getViewInterface().updateViewWithModel(
					GameModel.getInstance().getModelDataRoot()
							.getUserDefineGiftBagModelData());
		}

		/** 收到取服务器请求得到的玩家数据 **/
		@BindToMessage(15201)
		public void receive_user_reward_activity_player_info_resp(Message msg) {

			// msg.obj must be a JSONArray or the cast throws. Index 0 holds the result code and
			// index 1 the payload object.
			JSONArray resultJson = (JSONArray) msg.obj;
			int result = resultJson.optInt(0);
			JSONObject obj = resultJson.optJSONObject(1);
			// optInt returns 0 when index 0 is missing, so the payload check is what rejects an
			// empty array here.
			if (result == 0 && obj != null) {
				// Each optInt/optLong call yields 0 for a missing key, so the view can receive
				// zeros instead of an error.
				int pid = obj.optInt("player_id");
				int rgn = obj.optInt("rgn");
				long lgt = obj.optLong("lgt");
				int mlut = obj.optInt("mlut");
				getViewInterface().updateViewWithMessage(pid, rgn, lgt, mlut);

			}

		}

		/**
		 * Handles the reply to a reward claim. Result 0 is success, 1 shows a blocking dialog, -1
		 * shows a toast, and any other code is ignored.
		 */
		@BindToMessage(15202)
		public void receive_user_reward_activity_get_reward_resp(Message msg) {
			final MsgDialog msgDialog;

			JSONArray resultJson = (JSONArray) msg.obj;
			// A reply whose index 0 is missing reads as 0 and takes the success path.
			int result = resultJson.optInt(0);
			if (result == 0) {
				getViewInterface().getRewardSucess();
				// The check runs after getRewardSucess so that it sees the view's updated state.
				// The message -212 carries 13 only when nothing more can be claimed.
				if (!getViewInterface().canGetReward()) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(
									-212,
									13));
				}
			} else if (result == 1) {
				// MsgDialog.getInstance() returns a shared dialog, so every field used is set
				// again here before showing it.
				msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("活动信息显示错误，请重新打开活动界面");
				msgDialog.setCancel(null);
				msgDialog.setCloseIcon(View.GONE);
				// The confirm button closes the dialog and also clears the game stage's popup
				// window.
				msgDialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								msgDialog.close();
								GameMain.getInstance().getGameStage()
										.setPopupWindow(null, false);
							}
						});
				msgDialog.show();
			} else if (result == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		/**
		 * Same flow as the reward-claim reply, but for the come-back reward, and the follow-up
		 * -212 message carries 21 instead of 13.
		 */
		@BindToMessage(15203)
		public void receive_user_reward_activity_get_come_back_reward_resq(
				Message msg) {
			final MsgDialog msgDialog;

			JSONArray resultJson = (JSONArray) msg.obj;
			int result = resultJson.optInt(0);
			if (result == 0) {
				getViewInterface().getRewardSucess();
				if (!getViewInterface().canGetReward()) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(
									-212,
									21));
				}
			} else if (result == 1) {
				msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("活动信息显示错误，请重新打开活动界面");
				msgDialog.setCancel(null);
				msgDialog.setCloseIcon(View.GONE);
				msgDialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								msgDialog.close();
								GameMain.getInstance().getGameStage()
										.setPopupWindow(null, false);
							}
						});
				msgDialog.show();
			} else if (result == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

	}
}
