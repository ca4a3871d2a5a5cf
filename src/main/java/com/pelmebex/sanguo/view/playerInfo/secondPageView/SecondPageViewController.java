/*
 * Controls the second page view. While the view is attached, it binds an inner BindProcessor's
 * handlers, requests welfare and treasure bowl data from the server, and turns the replies into
 * calls on ISecondPageView. On detach it posts message -1203 telling whether anything should still
 * flash, then unbinds. The binding on attach and unbindAll on detach are meant to stay paired, so
 * the handlers are removed when the view goes.
 */
package com.pelmebex.sanguo.view.playerInfo.secondPageView;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondPageViewController extends
		GameViewControllerBase<ISecondPageView> {
	/**
	 * The BindManager is built around the same processor instance that onViewAttachedToWindow
	 * binds to data and messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public SecondPageViewController(ISecondPageView iSecondPageView) {
		super(iSecondPageView);
	}

	// 视图第一次加到GameStage上显示时调用
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	// 视图加入显示调用
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// 绑定消息到接收函数
		_bindManager.bindIBindableToData(_bindProcessor);
		// Handlers are bound before the requests go out. This way the replies, registered as 13400
		// and 17001 (the second argument of each send), have a receiver.
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 发送福利中心时候有抽奖机会的请求
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(3400),
				13400);
		
		// 发聚宝盆信息的请求
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(7001),
				17001);

	}

	// onDetachFromWindow调用
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// This runs before unbindAll, while the view's flags still reflect the last replies and
		// cancel messages.
		noticePlayerInfoViewUpdateAnim();

		// 反绑定
		_bindManager.unbindAll();
	}

	/**
	 * 通知主界面闪动
	 */
	public void noticePlayerInfoViewUpdateAnim() {
		// It sends false only when neither icon is flashing and ActivityInfo has no reward pending
		// or every reward taken. Example: welfare not flashing, isGetReward true, isGetAllReward
		// false, bowl not flashing gives true.
		if (getViewInterface().getIfFlickerWelfareIcon() == false
				&& (ActivityInfo.isGetReward == false || ActivityInfo.isGetAllReward == true)
				&& getViewInterface().getIfFlickerTreasureBowlIcon() == false) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(
							-1203,
							false));
		} else {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(
							-1203,
							true));
		}
	}

	private class BindProcessor implements IBindable {
		@BindToMessage(-216)
		public void receive_PLAYER_LOTTERY_FLICKER_STATUS(Message msg) {
			// 取出是否闪动状态
			boolean bFlickerWelfareIcon = (Boolean) msg.obj;

			// 将状态传递给SecondPageView
			getViewInterface().updateView(bFlickerWelfareIcon);
		}

		@BindToMessage(13400)
		public void receive_lottery_update_req(Message msg) {
			// 解出JSON
			JSONArray ja = (JSONArray) msg.obj;

			if (Log.enable)
				Log.i("lottery", "收到消息13400");

			// Index 0 is a result code, and only 0 goes on to read the object at index 1 and its
			// "ct" count. A count above 0 calls updateView(true), but a count of 0 never calls
			// updateView(false), so an existing flash keeps running.
			if (ja.optInt(0) == 0) {
				JSONObject lotteryInfo = ja.optJSONObject(1);

				int remainLotteryTime = lotteryInfo.optInt("ct");

				// 更新视图闪动福利中心图标
				if (remainLotteryTime > 0) {
					getViewInterface().updateView(true);
				}
			}
		}
		
		// 处理收到聚宝盆协议的消息
		@BindToMessage(17001)
		public void receive_activity_treasure_bowl_player_info_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			if(Log.enable){
				Log.i("SecondPageViewController", "receive_activity_treasure_bowl_player_info_resp");
			}
			int resultCode = ja.optInt(0);
			Log.i("SecondPageViewController", "resultCode:" + resultCode);
			if (resultCode == 0) {
				// Inner index 0 is passed as bNotGet and index 2 as rewardRemainTimes, and index 1
				// is not read. optInt returns 0 for a missing entry, and setTreasureInfo treats a
				// bNotGet of 0 as start flashing.
				JSONArray treasureBowlInfo = ja.optJSONArray(1);
				int getState = treasureBowlInfo.optInt(0);
				int rewardRemainTimes = treasureBowlInfo.optInt(2);
				getViewInterface().setTreasureInfo(getState, rewardRemainTimes);
			}
		}
		
		// 取消聚宝盆闪亮
		@BindToMessage(-1205)
		public void RECEIVE_CANCEL_TREASURE_BOWL_FLASH(
				Message msg) {
			if (Log.enable)
				Log.e("SecondPageViewController",
						"RECEIVE_CANCEL_TREASURE_BOWL_FLASH");

			// This clears the bowl flag, so a later detach can report false for the treasure bowl.
			getViewInterface().cancelTreasureBowlAnim();
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}

}
