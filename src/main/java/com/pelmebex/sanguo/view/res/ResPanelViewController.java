/*
 * Runs the panel for one resource plot. On each attach it copies the plot's ids and flags from the
 * view into fields. It then sets click listeners that send occupy, give-up, rush, strike and
 * continue-occupy requests through sendMsgToServerCheckWaiting, each paired with a reply id, and
 * one listener that opens the reclaim screen. The inner BindProcessor has methods tagged with
 * those reply ids; they read the result code from the reply array and show toasts or dialogs, or
 * clear the main window. A CurrentSceneId of 0 selects the city-farmland protocol ids, and any
 * other value selects the scene-area ones.
 */
package com.pelmebex.sanguo.view.res;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.resource.ResDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import org.json.JSONArray;

public class ResPanelViewController extends GameViewControllerBase<IResPanelView> {

	private static final String TAG = ResPanelViewController.class.getSimpleName();

	/**
	 * Holds the reply handlers; it is the IBindable that _bindManager binds on every attach.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Must stay declared after _bindProcessor: field initializers run in textual order, so
	 * swapping them would build the manager with a null processor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	// 页码和格子id
	private int _gridId;
	private int _pageId;

	/**
	 * 0 marks city farmland and sends requests 1201 and 1203; a nonzero scene id sends 1205 and
	 * 1207 instead. Only onViewAttachedToWindow assigns it.
	 */
	private int CurrentSceneId;

	/**
	 * Converted to a reward name for the reclaim screen, and passed minus one to
	 * ResDefine.getReclaimExpendGold.
	 */
	private int _outputType;// 农田和区域的产量类型

	/**
	 * Remaining give-ups shown in the confirm text; 0 blocks the give-up dialog. The panel never
	 * lowers it; only a later attach reloads it.
	 */
	private int giveup_num = 0; // 用于农田放弃的次数。

	/**
	 * Selects the gold price in the strike listener; the panel itself never changes it.
	 */
	private int stormNum = 0; // 用于农田强击

	private int _cityId;

	/**
	 * Only forwarded to the reclaim screen under the key "leverlId".
	 */
	private int _leverlId;

	/**
	 * When true, the rush button shows only a toast and sends nothing.
	 */
	private boolean isRush;

	/**
	 * When true, continue-occupy also requires enough gold; it is also forwarded to the reclaim
	 * screen as "co".
	 */
	private boolean isco;

	private int oldValueSilver; // 记录之前的银两数量

	private int oldValueFood;

	public ResPanelViewController(IResPanelView view) {
		super(view);

		
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Pairs with the two bind calls in onViewAttachedToWindow, so a later attach binds the
		// processor afresh rather than twice.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {

		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the listeners below exist, so the reply handlers are in place
		// before any request can be sent from this panel.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// All panel state is reloaded from the view on every attach.
		_gridId = getViewInterface().getGridId();
		_pageId = getViewInterface().getPageId();

		CurrentSceneId = getViewInterface().getCurrentSceneId();

		_outputType = getViewInterface().getOutputType();

		_cityId = getViewInterface().getCityId();

		_leverlId = getViewInterface().getLeverl();

		isRush = getViewInterface().getIsRush();

		isco = getViewInterface().getIsco();

		giveup_num = getViewInterface().getGiveUpNums();
		
		stormNum = getViewInterface().getStormNum();
		
		Log.i(TAG, "giveup_num_____" + giveup_num);

		// 占领农田
		getViewInterface().setOccupyFarmButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 占领格子
				if (CurrentSceneId != 0) {
					// Scene-area occupy carries the scene, page and grid ids plus false, the flag
					// the strike button sets to true. Reply 11204 reaches
					// receive_resource_silvermine_attack_resp.
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1205, CurrentSceneId, _pageId, _gridId, false),
							11204);
				} else {
					// City-farmland occupy leaves out the scene id; reply 11201 reaches
					// receive_resource_farmland_attack_resp.
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1201, _pageId, _gridId), 11201);
				}
			}
		});

		// 放弃农田
		getViewInterface().setGiveUpFarmButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No remaining give-ups stops before any dialog; otherwise giveup_num 3, for
				// example, fills the %1d so the text ends "还有3次哦！".
				if (giveup_num == 0) {
					ToastMgr.getInstance().showToast("无法放弃农田");
				} else {
					String massege = "您确定要放弃农田吗？还有%1d次哦！(每天最多放弃10次)";

					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage(String.format(massege, giveup_num));
					dialog.setConfirm("").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Log.i(TAG, CurrentSceneId + "");

							// Same city/scene split as occupying: 1203 is answered on 11203, and
							// 1207 with the scene id is answered on 11206.
							if (CurrentSceneId == 0) {
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1203, _pageId, _gridId), 11203);
							} else {
								Log.i(TAG, CurrentSceneId + "____");
								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1207, CurrentSceneId, _pageId, _gridId),
										11206);
							}
							dialog.close();
						}
					});

					dialog.showAuto();
				}

			}
		});

		// 抢收农田
		getViewInterface().setRushFarmButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isRush) {
					ToastMgr.getInstance().showToast("正在抢收中......");

				} else {
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("抢收将获得抢收加成，但会失去保护状态。确认要抢收？（占领农田10分钟后无法抢收）");
					dialog.setConfirm("抢收").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rush always sends CurrentSceneId, even when it is 0; reply 11205
							// reaches receive_resource_silvermine_rushHarvest_resp.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1206, CurrentSceneId, _pageId, _gridId),
									11205);
							dialog.close();
						}
					});
					dialog.setCancel("取消");
					dialog.showAuto();
				}

			}
		});

		// 花费金币强攻，费用随强攻次数递增
		getViewInterface().setOccupyMineButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int goldCost;
				// Price ladder: stormNum 0 to 2 costs 50, 3 costs 100, 4 costs 200, 5 costs 300, 6
				// costs 400, and 7 or more costs 500. For example, stormNum 4 fails the first two
				// tests and stops at 200.
				if(stormNum<3){
					goldCost = 50;
				}else if(stormNum<4){
					goldCost = 100;
				}else if(stormNum<5){
					goldCost = 200;
				}else if(stormNum<6){
					goldCost = 300;
				}else if(stormNum<7){
					goldCost = 400;
				}else{
					goldCost = 500;
				}
				
				// Gold is tested here against the chosen price before the dialog opens; the
				// request itself carries no price.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() >= goldCost){
					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage(String.format("确定花费<font color=\"#fdab59\">%d金币</font>进行强攻吗？",goldCost));
					dialog.setConfirm("").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same 1205 request as a scene occupy, but with the flag true, and it
							// waits on -506 instead of 11204.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1205, CurrentSceneId, _pageId, _gridId, true),
									-506);
							dialog.close();
						}
					});
					dialog.showAuto();
				}else{
					ToastMgr.getInstance().showToast("金币不足");
				}
			}
		});

		// 续占农田
		getViewInterface().setAddOccupyFarmButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order: under 1 junling, then gold (only when isco is true), then
				// VIP level 5 or higher. With isco false, low gold still reaches the VIP test.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() < 1) {
					ToastMgr.getInstance().showToast("军令不足");
				} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < ResDefine.getReclaimExpendGold(CurrentSceneId, _cityId, _pageId, _gridId, _outputType - 1)
						&& isco) {
					ToastMgr.getInstance().showToast("金币不足");
				} else {
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() >= 5) {
						final MsgDialog dialog = MsgDialog.getInstance();

						// The cost is recomputed with the same arguments as the gold check above,
						// so the amount shown matches the amount tested.
						dialog.setMessage(String.format("消耗<font color=\"#fdab59\">1军令</font>，<font color=\"#fdab59\">%1s金币</font>，农田占领时间增加4小时，农田续占后无法开垦，确定续占？（占领农田10分钟后无法续占）",
								ResDefine.getReclaimExpendGold(CurrentSceneId, _cityId, _pageId, _gridId, _outputType - 1)));
						dialog.setConfirm("").setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int type;
								int sceneId = CurrentSceneId;
								if (CurrentSceneId != 0) {

									// Type 2 sends the current scene id in the second slot.
									type = 2;
								} else {

									type = 1;
									// In the city case the city id is sent in the scene id's
									// place; the field stays 0, so later clicks in this panel
									// keep the city farmland branches.
									sceneId = getViewInterface().getCityId();
								}

								GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1209, type, sceneId, _pageId, _gridId),
										11208);
								dialog.close();
							}
						});

						dialog.showAuto();
					} else {
						ToastMgr.getInstance().showToast("VIP5以上玩家可以使用续占功能");
					}
				}

			}
		});

		// 打开开垦界面
		getViewInterface().setGiveUpMineButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new reclaim view is inflated on each click and replaces the main window once
				// its bundle is set.
				final ResReclaimView view = (ResReclaimView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.res_farmreclaim_view, null);

				Bundle bundle = new Bundle();
				int type;
				int area;
				Double farmCf = 0.0;
				// City farmland gives type 1 with the city as area and takes its coefficient from
				// getFarmlandGridOutPut; a scene gives type 2 with the scene as area and uses
				// getCommonGridOutPut.
				if (CurrentSceneId == 0) {
					type = 1;
					area = _cityId;

					farmCf = ResDefine.getFarmlandGridOutPut(_cityId, _pageId, _gridId);
				} else {
					farmCf = ResDefine.getCommonGridOutPut(CurrentSceneId, _pageId, _gridId);
					type = 2;
					area = CurrentSceneId;
				}

				// The bundle repeats CurrentSceneId and _cityId next to "area", which already
				// holds one of them depending on type.
				bundle.putInt("CurrentSceneId", CurrentSceneId);
				bundle.putInt("_cityId", _cityId);
				bundle.putInt("type", type);
				bundle.putInt("area", area);
				bundle.putInt("page", _pageId);
				bundle.putInt("grid", _gridId);

				bundle.putDouble("farmCf", farmCf);
				bundle.putInt("leverlId", _leverlId);
				bundle.putString("typeName", RewardType.getRewardInfoByTypeAnd(_outputType));
				bundle.putBoolean("co", isco);

				view.setInit(bundle);
				GameMain.getInstance().getGameStage().setMainWindow(view, false);

			}

		});

	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always valid; the bindings end only through unbindAll in onViewDetachedFromWindow.
			return true;
		}

		// 攻打农田返回
		@BindToMessage(11201)
		public void receive_resource_farmland_attack_resp(Message msg) {

			if (Log.enable)
				Log.e(TAG, "receive_resource_farmland_attack_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			// JSONArray.optInt returns 0 when the first element is missing or not numeric, so such
			// a reply follows the success path.
			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			// Success closes the main window; every nonzero code instead hides the waiting panel
			// and then falls through to the matching toast or dialog.
			if (result == 0) {

				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}

			if (result != 0) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}

			// 2. 处理返回信息
			if (result == -1001) {

				ToastMgr.getInstance().showToast("军令不足");

			}

			if (result == -1002) {

				/**
				 * 每次征战产生2秒钟冷却时间，请稍等
				 */
				ToastMgr.getInstance().showToast("每次征战产生2秒钟冷却时间，请稍等");

			}

			if (result == 2) {

				/**
				 * 您只能占有一块农田
				 */
				ToastMgr.getInstance().showToast("您只能占有一块农田");

			}

			if (result == 4) {

				ToastMgr.getInstance().showToast("没有武将上阵");

			}

			if (result == 5) {

				/**
				 * 城郊区域不能占领其他玩家农田
				 */
				ToastMgr.getInstance().showToast("城郊区域不能占领其他玩家农田");

			}

			if (result == 7) {

				/**
				 * 不能攻击自己的农田
				 */
				ToastMgr.getInstance().showToast("不能攻击自己的农田");

			}

			if (result == 8) {

				/**
				 * 9:00-23:00可占领农田
				 */
				ToastMgr.getInstance().showToast("9:00-23:00可占领农田");

			}

			// Code 3 asks whether to fight with troops that are not full: level 30 or below gets
			// the character dialog, higher levels get the plain MsgDialog.
			if (result == 3) {

				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

				if (playerLev <= 30) {

					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					// In this dialog the cancel button is the fight option and the confirm button
					// recruits, the reverse of the MsgDialog branch below.
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							// This resend carries the page and grid ids of the original request, then false.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1201, _pageId, _gridId, false), -506);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							// shortcut to recruit
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
						}
					});
					msgShowGirlDialog.show();

				} else {

					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Fighting anyway resends occupy with the false flag and waits on -506
							// rather than 11201.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1201, _pageId, _gridId, false), -506);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// shortcut to recruit
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
							dialog.close();
						}
					});
					dialog.showAuto();

				}
			}

		}

		@BindToMessage(11204)
		public void receive_resource_silvermine_attack_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_silvermine_attack_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			// Scene-area occupy replies share the layout of the farmland handler: code at index 0,
			// and the waiting panel hidden for any nonzero code.
			if (result != 0) {
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}

			// 2. 处理返回信息

			if (result == -1001) {

				ToastMgr.getInstance().showToast("军令不足");

			}

			if (result == -1002) {

				/**
				 * 每次征战产生2秒钟冷却时间，请稍等
				 */
				ToastMgr.getInstance().showToast("每次征战产生2秒钟冷却时间，请稍等");

			}

			if (result == 1) {

				ToastMgr.getInstance().showToast("等级不足");

			}

			if (result == 2) {

				/**
				 * 您只能占有一块农田
				 */
				ToastMgr.getInstance().showToast("您只能占有一块农田");

			}

			if (result == 4) {

				ToastMgr.getInstance().showToast("没有武将上阵");

			}

			// Here code 5 means the plot is still protected, whereas in the farmland handler 5 is
			// the suburb rule.
			if (result == 5) {

				/**
				 * 仍在保护时间内
				 */
				ToastMgr.getInstance().showToast("仍在保护时间内");

			}

			if (result == 7) {

				/**
				 * 不能攻击自己的农田
				 */
				ToastMgr.getInstance().showToast("不能攻击自己的农田");

			}

			if (result == 8) {

				/**
				 * 9:00-23:00可占领农田
				 */
				ToastMgr.getInstance().showToast("9:00-23:00可占领农田");

			}

		
			if (result == 3) {

				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

				if (playerLev <= 30) {

					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							// This retry sends the scene-area protocol with the scene, page and grid
							// ids of the first attempt.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1205, CurrentSceneId, _pageId, _gridId, false), -506);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							// shortcut to recruit
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
						}
					});
					msgShowGirlDialog.show();

				} else {

					final MsgDialog dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1205, CurrentSceneId, _pageId, _gridId, false), -506);
							dialog.close();
						}
					});
					dialog.setCancel("征兵").setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// shortcut to recruit
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-651));
							dialog.close();
						}
					});
					dialog.showAuto();

				}
			}

			// Comes after the failure checks; since the codes are exclusive, this order changes
			// nothing about which branch runs.
			if (result == 0) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}

		}

		@BindToMessage(11203)
		public void receive_resource_farmland_gaveUp_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_farmland_gaveUp_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

			// On success, index 1 is a reward type and index 2 an amount; for example, num 200
			// prints "获得了200" followed by the reward name.
			if (result == 0) {
				int type = array.optInt(1);
				int num = array.optInt(2);

				String typeName = RewardType.getRewardInfoByTypeAnd(type);

				ToastMgr.getInstance().showToast(String.format("获得了%d%s", num, typeName));
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			} else {
				// Failure also closes the main window, with no toast for the code.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}

		}

		@BindToMessage(11205)
		public void receive_resource_silvermine_rushHarvest_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_silvermine_rushHarvest_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			// Only codes 1 and 2 get a toast; any other nonzero code leaves the panel as it is.
			if (result == 1) {
				ToastMgr.getInstance().showToast("等级不足");
			}

			if (result == 2) {
				ToastMgr.getInstance().showToast("超过可抢收时间（10mins）");
			}

			if (result == 0) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}

		}

		@BindToMessage(11206)
		public void receive_resource_silvermine_gaveUp_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_silvermine_gaveUp_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

			// Same reward parsing as the city give-up reply: type at index 1, amount at index 2,
			// and the main window closed on either branch.
			if (result == 0) {
				int type = array.optInt(1);
				int num = array.optInt(2);

				String typeName = RewardType.getRewardInfoByTypeAnd(type);

				ToastMgr.getInstance().showToast(String.format("获得了%d%s", num, typeName));

				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			} else {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}

		}

		@BindToMessage(11208)
		public void receive_resource_continue_occupy_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receive_resource_continue_occupy_resp");

			// 1. 获取返回数据
			JSONArray array = (JSONArray) msg.obj;

			int result = array.optInt(0);
			if (Log.enable)
				Log.d(TAG, "result:" + result);

			// Codes 3 and 4 are the server's own junling and VIP checks; the listener already
			// tests both before sending.
			if (result == 1) {
				ToastMgr.getInstance().showToast("等级不足");
			}

			if (result == -1) {
				ToastMgr.getInstance().showToast("读取玩家信息错误");
			}

			if (result == 2) {
				ToastMgr.getInstance().showToast("不在允许续占的时间内（10mins）");
			}

			if (result == 3) {
				ToastMgr.getInstance().showToast("军令不足");
			}

			if (result == 4) {
				ToastMgr.getInstance().showToast("VIP等级不足");
			}

			// Only success closes the main window; failures leave the panel open after their
			// toast.
			if (result == 0) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);

			}
		}

	}

}
