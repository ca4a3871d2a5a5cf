/*
 * Drives the friend-recommendation panel. When the view attaches, it binds a processor to model
 * data and server messages, asks the server for recommendation data when the player's level is
 * above 20, and wires the panel's buttons. Each button handler checks the input, the player's
 * level or the reward counts locally first, and shows a toast instead of sending a request when a
 * check fails. Replies to reward claims (14101) and code binding (14102) come back through
 * BindProcessor as JSON arrays. Changes under the "rmd" data path push the new model or reward
 * tier into the view, and detaching calls unbindAll.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PanelView;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.quest.share.QuestShareHelper;

import org.json.JSONArray;

public class RecommendViewController extends
		GameViewControllerBase<IRecommendView> {
	private static final String TAG = RecommendViewController.class
			.getSimpleName();
	/**
	 * The same processor instance is handed to the BindManager constructor and to both bind calls,
	 * so its annotated methods are what receive data changes and messages.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Read by send_share_event, where a send_share_result of 1 counts as a successful share.
	 */
	QuestShareHelper _helper = null;
	
	public RecommendViewController(IRecommendView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Bindings are made on every attach, not only the first, and onViewDetachedFromWindow
		// undoes them with unbindAll, so the pair stays balanced across repeated attach and
		// detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		// A level of 21 or above sends request 4100, passing 14100 alongside it. A level of 20 or
		// below calls empty() on the view and sends nothing.
		if (level > 20) {
			GameMain
			.getInstance()
			.sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(4100), 14100);
		} else {
			getViewInterface().empty();			
		}		

		getViewInterface().setBindButtonOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trimmed so surrounding spaces neither make the code differ from the
						// player's own code nor shift its last two characters.
						String code = getViewInterface().getBindCode().trim();
						// Checks run in order: empty, equal to the player's own code, then length
						// and check digits. Only a code that passes all of them is sent.
						if ("".equals(code)) {
							ToastMgr.getInstance().showToast("格式错误，推荐码由数字组成");						
						} else if (code.equals(GameModel.getInstance()
								.getModelDataRoot().getRecommendModelData()
								.getMyCode())) {
							ToastMgr.getInstance().showToast("不可输入自己的推荐码");
						} else {
							// Codes of two characters or fewer show the format toast and send no
							// request.
							if (code.length() > 2) {
								// a valid code ends in two digits that leave 3 when divided by 7
								int checkNum;
								try {
									// Example: "12345" gives "45", and 45 % 7 = 3, so request 4102
									// is sent with the full code. "12346" gives 46 % 7 = 4 and
									// shows the not-found toast. A tail such as "2a" fails
									// parsing, shows the format toast and returns early.
									checkNum = Integer.parseInt(code.substring(code.length() - 2));
								} catch (NumberFormatException e) {
									ToastMgr.getInstance().showToast("格式错误，推荐码由数字组成");
									return;
								}
								if (checkNum % 7 != 3) {
									ToastMgr.getInstance().showToast("该号码不存在");
								} else {
									// The reply arrives as message 14102 and is handled by
									// receive_recommend_bind_resp.
									GameMain
									.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine.makeProtocolMsg(4102, code),
											14102);
								}
							} else {
								ToastMgr.getInstance().showToast("格式错误，推荐码由数字组成");
							};
						}
					}
				});
		getViewInterface().setRecommendCodeOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both layouts are inflated anew on each click with a null parent, and the
						// share view becomes the panel's content.
						RecommendShareView shareView = (RecommendShareView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.recommend_share, null);
						PanelView panelView = (PanelView) GameMain
								.getInstance().getActivity().getLayoutInflater()
								.inflate(R.layout.common_panel, null);
						panelView.setTitle("分享");
						panelView.setHelpGone();
						panelView.setContentView(shareView);
						panelView.setCloseButtonOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View view) {
								// Closing passes null with false, while opening passes the panel
								// with true to the same setChildWindow call.
								GameMain.getInstance().getGameStage().setChildWindow(null, false);							
							}
							
						});
						GameMain.getInstance().getGameStage().setChildWindow(panelView, true);
					}
				});
		getViewInterface().setGift41ButtonOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Short level = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLevel();	
						// Each gift button requires level 81 before it looks at its own reward
						// tier, so levels 1 to 80 only get the toast.
						if (level < 81) {
							ToastMgr.getInstance().showToast(String.format("主城等级升到%1$s级就能推荐好友获取奖励啦", 81));
						} else {
							RecommendReward reward = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG41();
							// Example: getted 0 and max 1 sends claim 4101 with tier 1. When
							// getted reaches max, a hint shows instead, here naming 3 days and
							// level 41.
							if (reward.getGetted() < reward.getMax()) {
								GameMain
								.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(4101, 1),
										14101);
							} else {
								ToastMgr.getInstance().showToast(String.format("推荐的好友%1$s天内升级至%2$s级就可以领取奖励啦", 3, 41));							
							}
						}						
					}
				});
		getViewInterface().setGift61ButtonOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Short level = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLevel();	
						if (level < 81) {
							ToastMgr.getInstance().showToast(String.format("主城等级升到%1$s级就能推荐好友获取奖励啦", 81));
						} else {
							RecommendReward reward = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG61();							
							if (reward.getGetted() < reward.getMax()) {
								// Tier 2 of the same claim request; the answer also comes back as
								// 14101.
								GameMain
								.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(4101, 2),
										14101);
							} else {
								ToastMgr.getInstance().showToast(String.format("推荐的好友%1$s天内升级至%2$s级就可以领取奖励啦", 20, 61));							
							}
						}	
						
					}
				});
		getViewInterface().setGift81ButtonOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Short level = GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLevel();
						if (level < 81) {
							ToastMgr.getInstance().showToast(String.format("主城等级升到%1$s级就能推荐好友获取奖励啦", 81));
						} else {
							RecommendReward reward = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getG81();							
							if (reward.getGetted() < reward.getMax()) {
								// Tier 3; the refusal hint below names 60 days and level 81.
								GameMain
								.getInstance()
								.sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(4101, 3),
										14101);
							} else {
								ToastMgr.getInstance().showToast(String.format("推荐的好友%1$s天内升级至%2$s级就可以领取奖励啦", 60, 81));							
							}
						}	
						
					}
				});
	}
	
	private void open_auth_web_listener() {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}
	
	private void send_share_event(String shareType) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();

		// Only a result of 1 counts as success. Any other value opens a dialog, and the "facebook"
		// share type gets an extra line about granting permission at re-login.
		if (_helper.send_share_result == 1) { // 发送成功
			ToastMgr.getInstance().showToast("分享成功");
		} else if (shareType.equals("facebook")) {
			MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
		} else {
			MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
		}
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Removes the bindings made in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@BindToMessage(14101)
		public void receive_recommend_reward_resp(Message msg) {
			if (Log.enable)
				Log.i(TAG, "receive_recommend_reward_resp");			
			JSONArray ja = (JSONArray) msg.obj;
			// Index 0 holds the result code. Only 0 shows a toast; other codes are logged and
			// otherwise ignored.
			int result = ja.optInt(0);
			if (Log.enable)
				Log.e(TAG, "result code:"+result);
			if (result == 0) {							
				String[] types = new String[]{"", "武将", "装备", "银币", "金币", "军功", "军令", "威望", "魂石", "魂石"};
				// Element 1 is an array of [type, amount]. For example, [3, 500] picks types[3]
				// and shows 500 of it. Types 8 and 9 share one label.
				ToastMgr.getInstance().showToast(String.format("领取成功，获得%1$s%2$s", ja.optJSONArray(1).optInt(1), types[ja.optJSONArray(1).optInt(0)]));
			}
		}
		@BindToMessage(14102)
		public void receive_recommend_bind_resp(Message msg) {
			if (Log.enable)
				Log.i(TAG, "receive_recommend_bind_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable)
				Log.e(TAG, "result code:"+result);
			if (result == 0) {	
				// The success toast names a fixed 200 gold and reads nothing from the reply beyond
				// the result code.
				ToastMgr.getInstance().showToast(String.format("推荐码发送成功，您获得了%1$s金币", 200));
			}
		}

		@BindToData("rmd")
		public void update_recommend(RecommendModelData oldValue,
				RecommendModelData newValue, Object dict[]) {
			if (Log.enable)
				Log.e(TAG, "update_recommend");			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Fires for the whole "rmd" object; the g41, g61 and g81 paths below refresh one
			// reward tier each.
			getViewInterface().update(newValue);
		}
		
		@BindToData("rmd.g41")
		public void update_recommend_reward41(RecommendReward oldValue,
				RecommendReward newValue, Object dict[]) {
			if (Log.enable)
				Log.e(TAG, "update_recommend_reward41");			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			// Receives only the tier 1 reward, the same object that the gift 41 button checks for
			// getted against max.
			getViewInterface().updateReward41(newValue);
		}
		
		@BindToData("rmd.g61")
		public void update_recommend_reward61(RecommendReward oldValue,
				RecommendReward newValue, Object dict[]) {
			if (Log.enable)
				Log.e(TAG, "update_recommend_reward61");			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateReward61(newValue);
		}
		
		@BindToData("rmd.g81")
		public void update_recommend_reward81(RecommendReward oldValue,
				RecommendReward newValue, Object dict[]) {
			if (Log.enable)
				Log.e(TAG, "update_recommend_reward81");			
			if (Log.enable)
				Log.d(TAG, "oldValue:" + oldValue + " newValue:" + newValue);
			getViewInterface().updateReward81(newValue);
		}

		@Override
		public boolean isBindValid() {
			return true;
		}

	}

};
