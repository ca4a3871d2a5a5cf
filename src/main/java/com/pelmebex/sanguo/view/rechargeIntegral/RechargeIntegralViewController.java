/*
 * Drives a recharge-points exchange screen. When the view attaches, it binds handlers, requests
 * the player's points and claim counts with protocol message 6001, and wires the recharge, close
 * and claim buttons. The 16001 reply fills in the points and the per-gift claim counts, and on
 * first load it also fetches the model data that the claim button reads later; 16000 refreshes
 * that model and 16002 reports a claim's result. A claim passes local checks (stock left, enough
 * points, the reward gates in hasConflict, and, for the first group, the end time) before a dialog
 * sends message 6002 with the gift index, the activity edit time and a ten-times flag. Visibility
 * and flash flags are posted to the main thread as message -6101.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeIntegral.RechargeIntegralModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeIntegralViewController extends
		GameViewControllerBase<IRechargeIntegralView> {

	/**
	 * Cleared by the first 16001 reply, so model loading, the end-time check and the view's init
	 * run once per controller.
	 */
	boolean isFirstLoad = true;
	/**
	 * Times each gift has been claimed, indexed like the model's name, price and allow lists. It
	 * stays null until a 16001 reply whose first element is 0, and the claim button does nothing
	 * while it is null.
	 */
	private int[] gift_get_array;
	/**
	 * Player's points, read from the "cp" key; compared with gift prices both for claiming and for
	 * flashing.
	 */
	private int chargePoint;
	private int playerId;
	private RechargeIntegralModelData modelData;
	/**
	 * Set when a claim dialog opens and read by the 16002 handler to name the gift in the success
	 * message, so it holds the last gift offered even if that dialog was cancelled.
	 */
	String currentGiftBagName;

	public RechargeIntegralViewController(IRechargeIntegralView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Handlers are bound before the 6001 request goes out, so the 16001 reply has a receiver;
		// onViewDetachedFromWindow undoes this with unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(6001),
				16001);

		getViewInterface().setOnRechargeClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes the main window, then calls VIPViewCreator.showPGcard(1) and
						// posts main-thread message -2203.
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, false);
						VIPViewCreator.showPGcard(1);
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-2203));
					}
				});
		getViewInterface().setOnCloseClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});

		getViewInterface().setOnGetRewardClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both are filled by the 16001 handler; before that reply, or if the reply
				// reported the activity hidden, clicks are ignored.
				if (modelData == null || gift_get_array == null) {
					return;
				}
				// The edit time is read from the shared model root rather than from modelData and
				// travels with each 6002 request; the final locals let the dialog listeners
				// capture it.
				RechargeIntegralModelData data = GameModel.getInstance().getModelDataRoot().getRechargeIntegralModelData();
				final int editTime = data.getActivityEditTime();
				final int currentChecked = getViewInterface().getCurrentChecked();
				// Checked positions 0 to 7 map through getLimiIndex; from 8 on, the position minus
				// 8 goes to getUnlimitIndex, so checked 10 becomes getUnlimitIndex(2). Both give
				// an index into the model's per-gift arrays.
				if(currentChecked < 8) {
					final int index = modelData.getLimiIndex(currentChecked);
					// Remaining stock is allow minus claimed; with allow 5 and claimed 5 it is 0,
					// so the toast shows and setImageViewFilter is applied to the checked slot.
					if(modelData.getAllowNumber()[index] - gift_get_array[index] <= 0) {
						ToastMgr.getInstance().showToast("这个礼包已经被兑换光了");
						getViewInterface().setImageViewFilter(currentChecked);
					} else if(modelData.getActivityPriceList()[index] > chargePoint) {
						ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
					} else if(hasConflict(index)) {
					} else {
						long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
						// A gift in this group stops being claimable once server time passes close
						// time plus 86400. For example, close 1000 and server 87401 give 87400 <
						// 87401, so the toast shows; the other group skips this check.
						if(modelData.getActivityCloseTime()+86400 < serverTime) {
							ToastMgr.getInstance().showToast("兑换时间已过，无法兑换礼包");
						} else {
							final MsgDialog msgDialog = MsgDialog.getInstance();
							currentGiftBagName=modelData.getActivityNameList()[index];
							msgDialog.setMessage(String.format("是否要兑换%1$s？", modelData.getActivityNameList()[index]));
							msgDialog.setConfirm("领取").setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Sends 6002 with the index, edit time and false for a single
									// claim; the reply arrives as 16002.
									msgDialog.close();
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(6002, index,editTime,false),
											16002);
								}
							});
							msgDialog.setCancel("返回");
							msgDialog.showAuto();
						}
					}
				} else {
					final int index = modelData.getUnlimitIndex(currentChecked-8);
					if(modelData.getAllowNumber()[index] - gift_get_array[index] <= 0) {
						ToastMgr.getInstance().showToast("这个礼包已经被兑换光了");
						getViewInterface().setImageViewFilter(currentChecked);
					} else if(modelData.getActivityPriceList()[index] > chargePoint) {
						ToastMgr.getInstance().showToast("您的积分不足，无法兑换礼包");
					} else if(hasConflict(index)) {
					} else {
						final int giftIndex = index;
						currentGiftBagName=modelData.getActivityNameList()[index];
						final MsgDialog msgDialog = MsgDialog.getInstance();
						// The message shows the price as text and the HTML reward names from
						// getRewardNames; the three define buttons offer one claim, ten claims or
						// cancel.
						msgDialog.setMessage(String.format("消耗%1$s充值积分可兑换%2$s，确定要进行兑换吗？", modelData.getActivityPriceList()[index]+"",getRewardNames()));
						msgDialog.openDefineBtnParent();
						msgDialog.setDefine1("兑换1次").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(6002, giftIndex,editTime,false),
										16002);
								msgDialog.close();
							}
						});
						msgDialog.setDefine2("兑换10次").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The ten-times option rechecks locally. Price times 10 must not
								// exceed chargePoint (price 30 needs at least 300 points), and at
								// least 10 must remain; allow 20 with 12 claimed leaves 8, so the
								// toast shows and the dialog stays open.
								if(modelData.getActivityPriceList()[giftIndex]*10 > chargePoint) {
									ToastMgr.getInstance().showToast("您的积分不足，无法10次兑换礼包");
								} else if(modelData.getAllowNumber()[giftIndex] - gift_get_array[giftIndex] < 10) {
									ToastMgr.getInstance().showToast("可兑换礼包不足10个");
								} else {
									msgDialog.close();
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(6002, giftIndex,editTime,true),
											16002);
								}
							}
						});
						msgDialog.setDefine3("取消").setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
						msgDialog.showAuto();
					}
				}
				
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		_bindManager.unbindAll();
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(16001)
		public void receive_charge_activity_player_info_resp(Message msg) {
			Log.i("test",
					"player info =" + msg + "   <<<<------>>>>data="
							+ GameModel.getInstance().getModelDataRoot()
									.getRechargeIntegralModelData().toString());
			// msg.obj is cast to JSONArray; element 0 equal to 0 means the activity is shown, and
			// -1111 is the default when it is missing.
			JSONArray ja = (JSONArray) msg.obj;
			boolean show = ja.optInt(0, -1111)==0;
			if (show) {
				// Array length follows the model's name list; counts beyond the length of "cgga"
				// default to 0 via optInt.
				gift_get_array = new int[GameModel.getInstance().getModelDataRoot().getRechargeIntegralModelData().getActivityNameList().length];
				JSONObject jo = ja.optJSONObject(1);
				if (jo != null) {
					chargePoint = jo.optInt("cp", 0);
					playerId = jo.optInt("player_id");
					for (int i = 0; i < gift_get_array.length; i++) {
						gift_get_array[i] = jo.optJSONArray("cgga").optInt(i,0);
					}
				} else {
					// Without the object, points and player id reset while the claim counts stay
					// at the new array's zeros.
					chargePoint = 0;
					playerId = 0;
				}

				Log.i("test", "领取次数："
						+ Arrays.toString(gift_get_array));

				getViewInterface().setCurrentIntegral(
						"当前积分： " + chargePoint);
				getViewInterface().setPlayerInfo(gift_get_array, playerId,
						chargePoint);
			} else {
				Log.i("test", "   活动关闭");
			}
			// On the first reply only, modelData is taken from the shared model. If the activity
			// ended (close time plus 86400 before server time), the flags are posted as not
			// visible and not flashing and the window closes, returning before initIndex and the
			// view's init.
			if (isFirstLoad) {
				isFirstLoad = false;
				modelData = GameModel.getInstance().getModelDataRoot()
						.getRechargeIntegralModelData();
				if (null != modelData.getActivityNameList()){
					long activityCloseTime = GameModel.getInstance()
							.getModelDataRoot().getRechargeIntegralModelData()
							.getActivityCloseTime()+86400;
					long serverTime = GameModel.getInstance().getModelDataRoot()
							.getGameInfoModelData().getCurrentServerTime();
					if (activityCloseTime < serverTime) {
						Log.i("test", "来晚了~~~~~  活动被人关鸟！"
								+ activityCloseTime + "     " + serverTime
								+ "   >>>"
								+ GameModel.getInstance().getModelDataRoot()
										.getRechargeIntegralModelData()
										.toString());
						Bundle data = new Bundle();
						data.putBoolean("visible", false);
						data.putBoolean("flash", false);
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(
														-6101,
														data));
						GameMain.getInstance().getGameStage()
								.setMainWindow(null, false);
						return;
					}
				}
				// initIndex runs before getLimiIndex and getUnlimitIndex are used below and in the
				// claim button.
				modelData.initIndex();
				getViewInterface().init(modelData);
			}

			// Same position mapping as the claim button; the mapped gift index goes to
			// setExchangeCount.
			int currentChecked = getViewInterface().getCurrentChecked();
			if (currentChecked < 8) {
				currentChecked = modelData.getLimiIndex(currentChecked);
			} else {
				currentChecked = modelData
						.getUnlimitIndex(currentChecked - 8);
			}
			getViewInterface().setExchangeCount(currentChecked);
			// Reads gift_get_array, so it does nothing until a reply whose first element was 0 has
			// filled it.
			setRechargeIntegralVisibility();
		}

		@BindToMessage(16000)
		public void receive_activity_charge_exchange_config_info_resp(
				Message msg) {
			if (null != modelData) {
				Log.i("test", "更新前：" + modelData.toString());
			}
			// Replaces modelData with the refreshed config and rebuilds its indexes before the
			// end-time check, which matches the 16001 one but posts through
			// setRechargeIntegralVisible.
			modelData = GameModel.getInstance().getModelDataRoot()
					.getRechargeIntegralModelData();
			Log.i("test", "更新后：" + modelData.toString());
			modelData.initIndex();
			if (null != modelData.getActivityNameList()) {
				long activityCloseTime = GameModel.getInstance()
						.getModelDataRoot().getRechargeIntegralModelData()
						.getActivityCloseTime();
				long serverTime = GameModel.getInstance().getModelDataRoot()
						.getGameInfoModelData().getCurrentServerTime();
				if (activityCloseTime + 86400 < serverTime) {
					Log.i("test", "来晚了~~~~~  活动被人关鸟！"
							+ activityCloseTime + "     " + serverTime
							+ "   >>>"
							+ GameModel.getInstance().getModelDataRoot()
									.getRechargeIntegralModelData()
									.toString());
					setRechargeIntegralVisible(false,false);
					GameMain.getInstance().getGameStage()
							.setMainWindow(null, false);
					return;
				}
			}
			// The view is re-initialised only after a 16001 reply has filled the claim counts.
			if (null != gift_get_array) {
				getViewInterface().init(modelData);
			}
		}

		@BindToMessage(16002)
		public void receive_activity_charge_exchange_get_reward_resp(Message msg) {
			Log.i("test", "领取之后  msg=" + msg);
			JSONArray ja = (JSONArray) msg.obj;
			// Element 0 is the result code (default -11111), and element 1 says whether this was
			// the ten-times claim; codes other than 0, 1 and -1 do nothing.
			int resultCode = ja.optInt(0, -11111);
			boolean isunlimit = ja.optBoolean(1, false);
			if (resultCode==0) {
				String rewardInfo = "";
				// The text uses currentGiftBagName and the reward list currently held by the view.
				if(isunlimit) {
					rewardInfo = String.format("恭喜您成功兑换10次%1$s!! 获得了%2$s*10!!", currentGiftBagName, getRewardNames());
				} else {
					rewardInfo = String.format("恭喜您成功兑换1次%1$s!! 获得了%2$s!!", currentGiftBagName, getRewardNames());
				}
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(rewardInfo);
				msgDialog.setCancel(null);
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
				msgDialog.show();
			} else if(resultCode==1) {
				// For code 1, the flags are posted as visible without flash, the config is
				// re-requested with 6000 (reply 16000), the main window closes with true, and a
				// dialog asks to reopen the screen.
				setRechargeIntegralVisible(true,false);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(6000),
						16000);
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("活动信息显示错误，请重新打开活动界面");
				msgDialog.setCancel(null);
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
				msgDialog.show();
			} else if(resultCode==-1) {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		

	}
	/**
	 * Builds one HTML font span per reward, pairing name i with color i from the view's lists. The
	 * color is formatted with %d, so it must be an integer; empty lists give an empty string.
	 */
	private String getRewardNames() {
		final String nameString = "<font color='%1$d'>%2$s</font> ";
		StringBuilder names = new StringBuilder();
		for(int i = 0; i < getViewInterface().getRewardNameList().size(); i++) {
			names.append(String.format(nameString, 
					getViewInterface().getRewardColorList().get(i),
					getViewInterface().getRewardNameList().get(i)));
		}

		Log.i("test", "奖励名称：" + names.toString());
		return names.toString();
	}

	/**
	 * Scans gifts in order and flashes on the first one with stock left and a price within
	 * chargePoint; with prices 50 and 20 and 30 points, index 1 triggers it. An empty name list
	 * sends nothing.
	 */
	private void setRechargeIntegralVisibility() {
		if (gift_get_array == null) {
			return;
		}
		for(int i = 0; i < modelData.getActivityNameList().length; i++) {
			if((modelData.getAllowNumber()[i] - gift_get_array[i] > 0)
					&& (chargePoint >= modelData.getActivityPriceList()[i])) {
				setRechargeIntegralVisible(true, true);
				break;
			} else if(i == modelData.getActivityNameList().length - 1) {
				// no gift bag can be exchanged: show the entry without flashing
				setRechargeIntegralVisible(true, false);
			}
			
		}
	}
	
	/**
	 * Returns true and shows a toast at the first reward entry of the gift that the player cannot
	 * take yet. Each entry is read as type at [0] and value at [1], and only types 1, 8, 9, 10,
	 * 12, 13, 14 and 15 are checked.
	 */
	private boolean hasConflict(int currentIndex) {
		
		for(int j = 0; j < modelData.getActivityRewardList()[currentIndex].length; j++) {
			int rewardType = modelData.getActivityRewardList()[currentIndex][j][0];
			if (rewardType == 1) {
				// Type 1 blocks when the entry's value is in the recruitable general id list.
				List<Integer> ownHeros = GameModel.getInstance()
						.getModelDataRoot().getGeneralModelData()
						.getCanRecruitGeneralRawIdList();
				boolean contains = ownHeros
						.contains(modelData.getActivityRewardList()[currentIndex][j][1]);
				if (contains) {
					ToastMgr.getInstance().showToast("该礼包中的武将您已拥有，无法兑换礼包");
					return true;
				}
			} else if (rewardType == 10) {
				if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel() < 31) {
					ToastMgr.getInstance().showToast("31级后才可领取秀女奖励");
					return true;
				}
			} else if (rewardType == 9
					|| rewardType == 8) {
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
						.getGameStep() < 4000) {
					ToastMgr.getInstance().showToast("击败华佗之后才可兑换有魂石或战魂的礼包");
					return true;
				}
			} else if (rewardType == 12) {
				// Type 12 needs level 30 or more and a kingdom id of 0 or more.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 30
						|| GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() < 0) {
					ToastMgr.getInstance().showToast("主城30级且加入国家才可兑换有荣誉值的礼包");
					return true;
				}
			} else if (rewardType == 13) {
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 81) {
					ToastMgr.getInstance().showToast("主城81级才可兑换有战绩值的礼包");
					return true;
				}
			} else if (rewardType == 14
					|| rewardType == 15) {
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
						.getGameStep() < 16000) {
					ToastMgr.getInstance().showToast("需通过山越势力才能兑换或购买命魂");
					return true;
				}
			} 
		}
		return false;
	}

	/**
	 * Packs the two flags into a Bundle under "visible" and "flash" and posts it as main-thread
	 * message -6101, the same message the first-load end check builds inline.
	 */
	private void setRechargeIntegralVisible(boolean visible,boolean flash) {
		Bundle data = new Bundle();
		data.putBoolean("visible", visible);
		data.putBoolean("flash", flash);
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(
						-6101, data));
	}
}
