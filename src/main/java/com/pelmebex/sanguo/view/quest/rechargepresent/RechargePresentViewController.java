/*
 * Drives a recharge-present activity screen. When the view is attached, it binds a message
 * handler, requests the activity settings (4500) and the player's progress (4501), and wires up
 * the recharge and claim buttons. Server replies reach the inner BindProcessor by response id
 * (14500, 14501, 14502). The 14500 reply fills rechargePresentModelData, which the claim handler
 * reads for tier amounts and for the edit time sent with each claim request (4502). Bindings are
 * released on detach, so each attach binds and requests again.
 */
package com.pelmebex.sanguo.view.quest.rechargepresent;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargePresent.RechargePresentModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargePresentViewController extends
		GameViewControllerBase<IRechargePresentView>
{
	public static final String TAG = "RechargePresentViewController";
	/**
	 * The same processor instance is handed to the BindManager and to both bind calls, so its
	 * annotated methods receive the replies.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set only by the 14500 reply and stays null until that reply arrives.
	 */
	private RechargePresentModelData rechargePresentModelData = null;
	/**
	 * Holds the "cp" value from the 14501 reply and is passed to the view on a full load.
	 */
	private int chargePoint = 0;
	private int gotTimes = 0;

	public RechargePresentViewController(IRechargePresentView view)
	{
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Binding happens before the requests below are sent, so their replies find the handlers.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// The second argument is the response id that the matching @BindToMessage method listens
		// for.
		GameMain
				.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(4500),
						14500);
		GameMain
				.getInstance()
				.sendMsgToServer(
						ProtocolDefine
								.makeProtocolMsg(4501),
						14501);		
		
		getViewInterface().setOnRechargeClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clears the main window before the recharge page opens.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

				// 弹出充值的页面
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-2203));
			}
		});

		getViewInterface().setOnGotRewardClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tested first, so a player below the minimum after the recharge period
						// gets this message rather than the activity-ended one.
						if(getViewInterface().isRechargeTimeEnd()&&getViewInterface().isLackOfGold()){
							ToastMgr.getInstance().showToast("充值时间已结束，您没有奖励可领取");
							return;
						}
						// 活动已结束
						if (getViewInterface().isActivityEnd())
						{
							ToastMgr.getInstance().showToast("活动已结束,无奖励可领");
							return;
						}
						else if (getViewInterface().isLackOfGold())
						{
							// 当前充值不足最小充值额
							ToastMgr.getInstance().showToast(String.format(
									"充值满%d金币就能领取啦",
									rechargePresentModelData
											.getActivityChargeNumberList()[0]));
							return;
						}
						else
						{
							// The flag is cleared by a successful 14502 reply. When it is false,
							// the view tells apart "all rewards claimed" from "already claimed
							// today".
							if (!RechargePresentParams.isRechargePresentRewardGot)
							{
								if (getViewInterface().isGotAllRewards())
								{
									// 已领完所有奖励
									ToastMgr.getInstance().showToast("您已领完全部的奖励啦");
								}
								else
								{
									ToastMgr.getInstance().showToast("您今天已领取过啦,明天再来吧");
								}
								return;
							}
						}
						// During the recharge period, claiming below the top tier first asks for
						// confirmation. When rewardIndex is the last tier, the claim is sent
						// directly.
						if (!getViewInterface().isRechargeTimeEnd())
						{
							// 未达到最高档位时先提示确认
							if (getViewInterface().getRewardIndex() != rechargePresentModelData.getActivityChargeNumberList().length - 1)
							{
								int rechargeGold = rechargePresentModelData
										.getActivityChargeNumberList()[getViewInterface().getRewardIndex()];
								// The gift is the per-instalment reward times the instalment
								// count. For example, a tier reward of 10 with 10 instalments
								// shows 100.
								int presentGold = rechargePresentModelData
										.getActivityInstalmentRewardList()[getViewInterface()
										.getRewardIndex()]
										* rechargePresentModelData
												.getActivityInstalmentNumber();
								final MsgDialog msg = MsgDialog.getInstance();
								msg.setMessage(String
										.format("您已达成充%1$s送%2$s，建议您充值到更高额度获取更高赠送再领取奖励。"
												+ "输入<font color=\"#FFFF00\">OK</font>可领取本日奖励，但您继续充值达到"
												+ "更高赠送额度时，之后每次可领奖励会增加，而之前已领的"
												+ "奖励和次数则不会额外补偿哦。", rechargeGold,
												presentGold));
								// Shrinks the dialog text when Common.getTypes() is 1, or when
								// UnionSet.isKoreaVersion is set.
								if (Common.getTypes() == 1){
									msg.getFaceText().setTextSize(10f);
								}else if(UnionSet.isKoreaVersion) {
									msg.getFaceText().setTextSize(12);
								}

								// Empties the input so text typed in an earlier dialog cannot
								// confirm this one.
								msg.setEditText("");

								msg.setConfirm("领取奖励").setOnClickListener(
										new View.OnClickListener()
										{

											@Override
											public void onClick(View v)
											{
												// Input is lowercased and trimmed, so " OK " and
												// "Ok" both match "ok".
												String name = msg
														.getEditString()
														.toLowerCase();
												name = name.trim();
												if ("ok".equals(name))
												{
													GameMain
															.getInstance()
															.sendMsgToServer(
																	ProtocolDefine
																			.makeProtocolMsg(
																					4502,
																					rechargePresentModelData
																							.getActivityEditTime()),
																	14502);
													// The dialog closes only after a matching input. A
													// wrong entry leaves it open with a toast.
													msg.close();
												}
												else
												{
													ToastMgr.getInstance()
															.showToast(
																	"输入错误，请重新输入");
												}
											}
										});

								msg.showAuto();
							}
							else
							{
								GameMain
										.getInstance()
										.sendMsgToServer(
												ProtocolDefine
														.makeProtocolMsg(
																4502,
																rechargePresentModelData
																		.getActivityEditTime()),
												14502);
							}
						}
						else
						{
							// Once the recharge period has ended, no higher tier can be reached,
							// so the claim is sent without confirmation.
							GameMain
									.getInstance()
									.sendMsgToServer(
											ProtocolDefine
													.makeProtocolMsg(
															4502,
															rechargePresentModelData
																	.getActivityEditTime()),
											14502);
						}

					}
				});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		// Pairs with the two bind calls in onViewAttachedToWindow.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		@BindToMessage(14501)
		public void receive_instalment_activity_player_info_resp(Message msg)
		{
			if(Log.enable)
				Log.i(TAG, "receive_instalment_activity_player_info_resp");
			
			// Each reply array holds the result code at index 0 and a JSON object at index 1.
			JSONArray ja = (JSONArray) (msg.obj);
			int index = 0;
			int resultCode = ja.optInt(index++);
			
			if(Log.enable)
				Log.i(TAG, "resultCode="+resultCode);
			
			if(resultCode == 0)
			{
				JSONObject jo = ja.optJSONObject(index++);
				if(jo!=null){					
					chargePoint = jo.optInt("cp");//充值额度
					gotTimes = jo.optInt("gin");//已领取的奖励次数
					int lastGotRewardTime = jo.optInt("lgrt");//上次领取的时间
					// A non-zero last-claim time only refreshes the claimed count. Otherwise, or
					// when the object is missing, the full load runs with the current field
					// values, which start at 0.
					if (lastGotRewardTime != 0)
					{
						getViewInterface().refreshGotTimesInfo(gotTimes);
						return;
					}}
				getViewInterface().loadRechargePresentPlayerInfo(chargePoint,gotTimes);
			}
		}
		
		@BindToMessage(14500)
		public void receive_instalment_activity_info_resp(Message msg)
		{
			if(Log.enable)
				Log.i(TAG, "receive_instalment_activity_info_resp");
			
			JSONArray ja = (JSONArray) (msg.obj);
			int index = 0;
			int resultCode = ja.optInt(index++);
			
			if(Log.enable)
				Log.i(TAG, "resultCode="+resultCode);
			
			if(resultCode == 0)
			{
				JSONObject jo = ja.optJSONObject(index++);
				// Gson maps the JSON object onto the model that the claim handler reads.
				rechargePresentModelData = GameModel.getGson().fromJson(
						jo.toString(), RechargePresentModelData.class);
				getViewInterface().init(rechargePresentModelData);
			}
		}
		
		
		@BindToMessage(14502)
		public void receive_instalment_get_day_reward_resp(Message msg)
		{
			if(Log.enable)
				Log.i(TAG, "receive_instalment_get_day_reward_resp");
						
			JSONArray ja = (JSONArray) (msg.obj);
			int index = 0;
			int resultCode = ja.optInt(index++);
			
			if(Log.enable)
				Log.i(TAG, "resultCode="+resultCode);
			
			
			if (0 == resultCode)// 领取成功
			{
				ToastMgr.getInstance().showToast(
						String.format("领取成功,获得%d金币", getViewInterface()
								.getRewardGold()));

				// Clearing the flag makes later claim clicks show the already-claimed messages.
				RechargePresentParams.isRechargePresentRewardGot = false;
				//判断图标状态
				getViewInterface().cancelAnim();
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessageInt(
								-212, 11));
				return;
			}
			else if (resultCode == 1)// 界面信息已发生变化
			{
				// Result 1 re-requests both the settings and the progress, so the view and
				// rechargePresentModelData are rebuilt before the next attempt.
				ToastMgr.getInstance().showToast("界面信息已发生变化,请重试");
				GameMain
						.getInstance()
						.sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(4500),
								14500);
				GameMain
						.getInstance()
						.sendMsgToServer(
								ProtocolDefine
										.makeProtocolMsg(4501),
								14501);		
			}
			else if (resultCode == 2)// 您今天已领取过啦,明天再来吧
			{
				ToastMgr.getInstance().showToast("您今天已领取过啦,明天再来吧");			
			}
			else
				{
				// Any result code other than 0, 1 or 2 ends here.
				ToastMgr.getInstance().showToast("非法操作!");
				}
		}

		@Override
		public boolean isBindValid()
		{
			// Always true, so these bindings stay active until unbindAll runs.
			return true;
		}
	}
	
}
