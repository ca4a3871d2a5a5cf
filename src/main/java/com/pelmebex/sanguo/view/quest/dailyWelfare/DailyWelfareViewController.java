/*
 * While its view is attached, the controller binds a processor to the "dwmd" model data and to
 * server messages 15701 and 13400. Each attach binds again and sends request 5700, expecting reply
 * 15700. On detach it posts a flicker flag as message -216 to the main thread, then unbinds. The
 * flag depends on remainLotteryTime, which only message 13400 updates.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.dailyWelfare.DailyWelfareModelData;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyWelfareViewController extends
		GameViewControllerBase<IDailyWelfareView> {
	/**
	 * Java initializes fields in textual order, so the processor must be declared before the
	 * manager that is built from it.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	int remainLotteryTime=0;
	public DailyWelfareViewController(IDailyWelfareView view) {
		super(view);
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@SuppressWarnings("unchecked")
		@BindToData("dwmd")
		public void receiveModelUpdate(DailyWelfareModelData oldValue,
				DailyWelfareModelData newValue, Object[] args) {
			if (Log.enable) {
				Log.i("DailyWelfareViewController", "每日奖励模型层有更新");
			}
			// Each model change goes straight to the view, which picks the reward table again.
			getViewInterface().updateView(newValue);
		}

		/** 领取登录奖励的返回 **/
		@BindToMessage(15701)
		public void receive_get_login_gift_resp(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			// On code 0, element 1 holds the rewards as arrays, read into int[][] through Gson.
			// Code 1 shows a toast, and other codes are ignored.
			if (resultCode == 0) {
				JSONArray rewardJa = ja.optJSONArray(1);
				int[][] rewards = AssetsFileLoader.getInstance().getGson().fromJson(rewardJa.toString(), int[][].class);
				getViewInterface().showGetRewardTips(rewards);
			} else if (resultCode == 1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		/**抽奖次数更新 **/
		@BindToMessage(13400)
		public void receive_lottery_update_req(Message message) {
			JSONArray ja = (JSONArray) message.obj;
			if(Log.enable){
				Log.i("lottery", "收到消息13400");
			}

			int resultCode =ja.optInt(0);
			if(resultCode==0){
				JSONObject lotteryData=ja.optJSONObject(1);
				// org.json's optInt gives 0 when "ct" is missing, which turns off the lottery part
				// of the flicker.
				remainLotteryTime=lotteryData.optInt("ct");				
			}
		}

	}
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		   // Binding on every attach matches the unbindAll on every detach.
		   _bindManager.bindIBindableToData(_bindProcessor);
		   _bindManager.bindIBindableToMessage(_bindProcessor);
		   GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(5700), 15700);	 
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Runs before unbindAll so the flag uses the last lottery count and the view's current
		// reward state.
		noticeSecondPageViewFlicker();
          	 _bindManager.unbindAll();
	}
	/**
	 * 通知二级页面每日福利闪烁
	 */
	public void noticeSecondPageViewFlicker(){
		boolean flicker=remainLotteryTime>0||getViewInterface().canGetReward();
       	Log.i("Flicker", "每日福利发消息来");
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-216, flicker));

	}
}
