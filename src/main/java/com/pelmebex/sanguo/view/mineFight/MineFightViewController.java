/*
 * Drives the silver-mine battle screen by sending player actions to the server and binding its
 * replies back to the view. It also keeps the attack, move and disturb mode flags in step with the
 * view's toggles. Attaching the view registers the inner BindProcessor, sends request 3101 and
 * installs the button listeners, and detaching unbinds and clears the global mine-fight flags.
 * Each request is paired with a reply id, such as 3101 with 13101 or 3110 with 13110, whose
 * @BindToMessage handler updates cooldowns, tokens and the map. msgText and _needReturn are shared
 * between the attack replies and the battle-end handlers, which show deferred text and reset the
 * player position.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.os.Bundle;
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
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The generic parameter fixes the view contract, and every UI change here goes through
 * getViewInterface() rather than touching widgets directly.
 */
public class MineFightViewController extends GameViewControllerBase<IMineFightView> {

	private static final String TAG = MineFightViewController.class.getSimpleName();

	private BindManager _bindManager;

	/**
	 * This is the single handler object that _bindManager works with, and its annotated methods
	 * are what the bind calls register. The field initializer runs before the constructor body, so
	 * it exists when the manager is built.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();

	/**
	 * The three mode flags mirror the view's toggles. After any click handler at most one is true,
	 * because turning one on turns the others off by calling their toggle and storing its return
	 * value back.
	 */
	private boolean _useRaid = false;// 是否开启打击模式
	private boolean _useDisturb = false;// 是否开启干扰模式
	private boolean _useRun = false;// 是否开启移动模式
	/**
	 * Set when the enter reply succeeds and cleared by the next successful 13100 map update, which
	 * then places the player marker once via initPlayerId.
	 */
	private boolean _needInitPlayerId = false;// 是否需要重置玩家坐标
	/**
	 * Result text is held here until battle playback ends. The 13110 and 13111 handlers write it,
	 * and the -512 or -502 handler shows it and empties it, so the empty string means nothing is
	 * pending.
	 */
	private String msgText = "";
	/**
	 * Taken from index 1 of each 13111 reply. When true, the -512 handler resets the modes and the
	 * player position, then clears it.
	 */
	private boolean _needReturn = false;

	public MineFightViewController(IMineFightView view) {
		super(view);

		_bindManager = new BindManager(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Both global flags set on attach are cleared here, and all bindings are dropped so no
		// reply handler runs against a detached view.
		GameMain.getInstance()._isTeaming = false;
		_bindManager.unbindAll();
		MineFightConstant.atTheMineFight = false;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		GameMain.getInstance()._isTeaming = true;
		MineFightConstant.atTheMineFight = true;
		// Handlers are registered before request 3101 goes out, so its 13101 reply has a receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// 进入银矿
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3101), 13101);

		// 退出银矿战界面
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final MsgDialog dialog = MsgDialog.getInstance();
				long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				Date currentDate = Common.getDate(currentServerTime);
				SimpleDateFormat simpleDateFormat = Common.getSimpleDateFormat("yyyy-MM-dd H:mm:ss");
				String currentStr = simpleDateFormat.format(currentDate);
				try {
					// The time part of the formatted server time, from the first space onward, is
					// swapped for 21:00:00 and 21:10:00 to get today's window bounds. At 21:05:00
					// both checks pass and a confirm that sends 3102 opens. At exactly 21:00:00
					// after() is false, so the ended dialog shows instead.
					Date afterDate = simpleDateFormat.parse(currentStr.replace(currentStr.substring(currentStr.indexOf(" ")), " 21:00:00"));
					Date beforeDate = simpleDateFormat.parse(currentStr.replace(currentStr.substring(currentStr.indexOf(" ")), " 21:10:00"));
					if (currentDate.after(afterDate) && currentDate.before(beforeDate)) {
						dialog.setCloseIcon(View.GONE);
						dialog.OpenConfirm("退出银矿战界面后可再次进入，确定退出吗？", ProtocolDefine.makeProtocolMsg(3102), 13102);
					} else {
						dialog.setCloseIcon(View.GONE);
						dialog.setMessage("银矿战已结束，请点击确定退出");
						dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								// Closing the ended dialog posts local message -650 to the main
								// thread instead of sending a leave request to the server.
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
							}
						});
						dialog.showAuto();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});

		// 点击银矿的点击事件
		getViewInterface().setMineFightInfoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while no current mine is set or when the clicked mine has
				// level 0. Otherwise the active mode picks the handler, and with no mode on
				// doAction decides between moving and attacking.
				if (getViewInterface().getMineFightInfoView() != null) {
					MineFightInfoView targetView = (MineFightInfoView) v;
					if (targetView.getLevel() != 0) {
						if (_useRaid) {
							doXi(targetView);
						} else if (_useRun) {
							doChi(targetView);
						} else if (_useDisturb) {
							doRao(targetView);
						} else {
							doAction(targetView);
						}
					}
				}
			}
		});

		// 挖矿
		getViewInterface().setMineButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
				if (currentView != null) {
					int level = currentView.getLevel();
					// A current mine of level 0 blocks mining with a toast. Otherwise the view's
					// mining cooldown check decides whether 3104 is sent.
					if (level == 0) {
						ToastMgr.getInstance().showToast("不可在大本营中挖矿");
					} else if (getViewInterface().canMine()) {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3104), 13104);
					} else {
						ToastMgr.getInstance().showToast("挖矿CD冷却中");
					}
				}
			}
		});

		// 侦查
		getViewInterface().setDetectButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final MsgDialog dialog = MsgDialog.getInstance();
				int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				// The 5-gold check matches the cost in the confirm text. The isShowing check keeps
				// a second tap from reopening the dialog while one is already up.
				if (gold < 5) {
					ToastMgr.getInstance().showToast("金币不足");
				} else if (!dialog.isShowing()) {
					dialog.OpenConfirm("您确定花费5金币对周围银矿侦查一次吗？", ProtocolDefine.makeProtocolMsg(3109), 13109);
				}
			}
		});

		// 征兵
		getViewInterface().setConscriptionButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
				int soilderCurrent = playerInfoData.getSoilderNum();
				int soilderMax = playerInfoData.getSoliderNumMax();
				// Only an exact match with the maximum counts as full, so any lower count sends
				// 3105.
				if (soilderCurrent == soilderMax) {
					ToastMgr.getInstance().showToast("您的兵力已满，无须补充");
				} else {
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3105), 13105);
				}
			}
		});

		// 点击开启直接打击的开关
		getViewInterface().setRaidButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every mode switch needs the view's move cooldown to be ready, and the toggle's
				// return value becomes the new flag. Token ids 1, 2 and 3 belong to raid, run and
				// disturb, and only the active mode's token stays shown.
				if (getViewInterface().canMove()) {
					_useRaid = getViewInterface().raidToggle();
					if (_useRaid) {
						if (_useRun) {
							_useRun = getViewInterface().runToggle();
						}
						if (_useDisturb) {
							_useDisturb = getViewInterface().disturbToggle();
						}
						getViewInterface().hiddenTokenFromId(2);
						getViewInterface().hiddenTokenFromId(3);
						getViewInterface().showTokenFromId(1);
						ToastMgr.getInstance().showToast("请选择要攻击的银矿");
					} else {
						getViewInterface().hiddenTokenFromId(1);
					}
				} else {
					ToastMgr.getInstance().showToast("行动CD冷却中");
				}
			}
		});

		// 点击开启出阵的开关
		getViewInterface().setRunButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getViewInterface().canMove()) {
					_useRun = getViewInterface().runToggle();
					if (_useRun) {
						if (_useRaid) {
							_useRaid = getViewInterface().raidToggle();
						}
						if (_useDisturb) {
							_useDisturb = getViewInterface().disturbToggle();
						}
						getViewInterface().hiddenTokenFromId(1);
						getViewInterface().hiddenTokenFromId(3);
						getViewInterface().showTokenFromId(2);
						ToastMgr.getInstance().showToast("请选择要移动的银矿");
					} else {
						getViewInterface().hiddenTokenFromId(2);
					}
				} else {
					ToastMgr.getInstance().showToast("行动CD冷却中");
				}
			}
		});

		// 点击开启干扰敌方采矿的开关
		getViewInterface().setDisturbButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike raid and run, the disturb switch also needs a current mine, since doRao
				// reads that mine's road list.
				if (getViewInterface().getMineFightInfoView() != null) {
					if (getViewInterface().canMove()) {
						_useDisturb = getViewInterface().disturbToggle();
						if (_useDisturb) {
							if (_useRaid) {
								_useRaid = getViewInterface().raidToggle();
							}
							if (_useRun) {
								_useRun = getViewInterface().runToggle();
							}
							getViewInterface().hiddenTokenFromId(1);
							getViewInterface().hiddenTokenFromId(2);
							getViewInterface().showTokenFromId(3);
							ToastMgr.getInstance().showToast("请选择要干扰的银矿");
						} else {
							getViewInterface().hiddenTokenFromId(3);
						}
					} else {
						ToastMgr.getInstance().showToast("行动CD冷却中");
					}
				}
			}
		});

		// 点击打开规则介绍界面
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help screen is chosen by the bundle's type key and opened through
				// main-thread message -3900.
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_MINEFIGHT);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
	}

	// 攻击银矿
	private void doXi(MineFightInfoView targetView) {
		// Raid mode sends attack 3110 with the true flag only when the target belongs to neither
		// the player's kingdom nor the alliance kingdom. A target with kingdom -1 also passes this
		// test, and no road check is made here.
		int playerKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int targetKindomId = targetView.getKindomId();
		int allianceKindomId = getViewInterface().getAllianceKindomId();
		if (!((targetKindomId == playerKindomId) || (targetKindomId == allianceKindomId))) {
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3110, targetView.getMineFightInfoId(), true), 13110);
		}
	}

	// 移动
	private void doChi(MineFightInfoView targetView) {
		// Run mode moves with 3103 and the true flag to a mine held by the player, by the alliance
		// or with kingdom -1. Other targets are ignored without a toast.
		int playerKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
		int targetKindomId = targetView.getKindomId();
		int allianceKindomId = getViewInterface().getAllianceKindomId();
		if ((targetKindomId == playerKindomId) || (targetKindomId == allianceKindomId) || (targetKindomId == -1)) {
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3103, targetView.getMineFightInfoId(), true), 13103);
		}
	}

	// 扰乱银矿
	private void doRao(MineFightInfoView targetView) {
		MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
		// The target must appear in the current mine's relationship ids. If it does not, the click
		// does nothing and shows no toast.
		int[] roadListID = currentView.getRelationship();
		boolean canAttack = false;
		for (int i = 0; i < roadListID.length; i++) {
			if (targetView.getMineFightInfoId() == roadListID[i]) {
				canAttack = true;
				break;
			}
		}
		if (canAttack) {
			int playerKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			int targetKindomId = targetView.getKindomId();
			int allianceKindomId = getViewInterface().getAllianceKindomId();
			// Mines with kingdom -1, own mines and allied mines are refused with a toast, so only
			// other kingdoms' mines get request 3106.
			if ((targetKindomId == -1) || (targetKindomId == playerKindomId) || (targetKindomId == allianceKindomId)) {
				ToastMgr.getInstance().showToast("只能扰乱敌军占领的银矿");
			} else {
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3106, targetView.getMineFightInfoId()), 13106);
			}
		}
	}

	// 实现攻击或者移动的操作
	private void doAction(MineFightInfoView targetView) {
		if (getViewInterface().canMove()) {
			int targetKindomId = targetView.getKindomId();
			int playerKindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			boolean isAlliance = getViewInterface().isAlliance();
			int allianceKindomId = getViewInterface().getAllianceKindomId();
			MineFightInfoView currentView = getViewInterface().getMineFightInfoView();
			// The relationship ids of the current mine serve as the road list. A target id not in
			// it gets the no-road toast and stops here.
			int[] roadListID = currentView.getRelationship();
			boolean canAction = false;
			for (int i = 0; i < roadListID.length; i++) {
				if (targetView.getMineFightInfoId() == roadListID[i]) {
					canAction = true;
					break;
				}
			}
			if (!canAction) {
				ToastMgr.getInstance().showToast("没有道路通向该矿点");
				return;
			}
			// With an alliance, own, allied and -1 targets get a move (3103), and every other
			// kingdom gets an attack (3110) whose reply is awaited under -506 rather than 13110.
			// For example, with player 2 and alliance 4, target 4 moves and target 7 is attacked.
			if (isAlliance) {
				if (((targetKindomId == -1) || (targetKindomId == playerKindomId) || (targetKindomId == allianceKindomId)) && canAction) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3103, targetView.getMineFightInfoId(), false), 13103);
				} else if (!((targetKindomId == playerKindomId) || (targetKindomId == allianceKindomId)) && canAction) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3110, targetView.getMineFightInfoId(), false), -506);
				}
			} else {
				// Without an alliance the alliance kingdom id is not exempt, so a target with that
				// id is attacked, while -1 and own mines still get a move.
				if (((targetKindomId == -1) || (targetKindomId == playerKindomId)) && canAction) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3103, targetView.getMineFightInfoId(), false), 13103);
				} else if (!(targetKindomId == playerKindomId) && canAction) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(3110, targetView.getMineFightInfoId(), false), -506);
				}
			}
		} else {
			ToastMgr.getInstance().showToast("行动CD冷却中");
		}
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always true, so the bind manager keeps these handlers until unbindAll runs on
			// detach.
			return true;
		}

		@BindToMessage(13101)
		public void receiver_mineFight_enter_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_enter_resp");
			// Replies arrive as a JSONArray in msg.obj, with the result code at index 0.
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			// On success the cooldowns, boost state, history and will are pushed to the view, and
			// 3107 is requested so its 13107 reply loads boosts, tokens and the defense streak.
			// Any other result posts -650.
			if (result == 0) {
				JSONObject jsonObject = jsonArray.optJSONObject(1);
				long mic = jsonObject.optLong("mic");
				long mvc = jsonObject.optLong("mvc");
				boolean loc = jsonObject.optBoolean("loc");
				long isc = jsonObject.optLong("isc");
				boolean cis = jsonObject.optBoolean("cis");
				JSONArray rls = jsonObject.optJSONArray("rls");
				int will = jsonArray.optInt(2);

				Log.d(TAG, "mic:" + mic + " mvc:" + mvc);

				// Defers placing the player until the next successful 13100 update has passed the
				// map status to the view.
				_needInitPlayerId = true;

				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc, loc);
				getViewInterface().updateBoostCD(isc);
				getViewInterface().setCanBoost(cis);
				getViewInterface().updateHistoryLog(rls);
				getViewInterface().updateWill(will);

				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3107), 13107);
			} else {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		}

		@BindToMessage(13102)
		public void receiver_mineFight_leave_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_leave_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				GameMain.getInstance().getGameStage().setMineFightBattleView(null);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}
		}

		@BindToMessage(13100)
		public void receiver_mineFight_mapUpdate_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_mapUpdate_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// Indexes 1 to 5 hold mine status, alliance, weak buffs, the double index and the
				// people count. They are applied before initPlayerId so the player is placed on
				// the updated map.
				JSONArray finalJsonArray = jsonArray.optJSONArray(1);
				JSONArray allianceArray = jsonArray.optJSONArray(2);
				JSONArray weakBuffArray = jsonArray.optJSONArray(3);
				int indexDouble = jsonArray.optInt(4);
				int peopleNum = jsonArray.optInt(5);

				getViewInterface().updateStatus(finalJsonArray);
				getViewInterface().updateAlliance(allianceArray);
				getViewInterface().updateWeakBuff(weakBuffArray);
				getViewInterface().showDouble(indexDouble);
				getViewInterface().updateMinePeopleNum(peopleNum);

				if (_needInitPlayerId) {
					getViewInterface().initPlayerId();
					_needInitPlayerId = false;
				}
			}
		}

		@BindToMessage(13105)
		public void receiver_mineFight_conscription_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_conscription_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				JSONArray tokens = jsonArray.optJSONArray(1);

				getViewInterface().updateToken(tokens);
				ToastMgr.getInstance().showToast("您的兵力已补满");
			}
		}

		@BindToMessage(13103)
		public void receiver_mineFight_move_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_move_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			// Detect numbers are hidden on every move reply, whether it succeeds or not.
			getViewInterface().hiddenNumberFromDetect();

			switch (result) {
			case 0:
				JSONObject finalJsonObject = jsonArray.optJSONObject(1);
				long mic = finalJsonObject.optLong("mic");
				long mvc = finalJsonObject.optLong("mvc");
				boolean loc = finalJsonObject.optBoolean("loc");
				JSONArray tokens = jsonArray.optJSONArray(2);
				int peopleNum = jsonArray.optInt(3);
				int playerIndex = jsonArray.optInt(4);
				// Only a run-mode move turns the run toggle off and refreshes tokens. A plain move
				// from doAction leaves the tokens as they are.
				if (_useRun) {
					_useRun = getViewInterface().runToggle();
					getViewInterface().updateToken(tokens);
					getViewInterface().hiddenTokenFromId(2);
				}
				getViewInterface().updatePlayerId(playerIndex);
				getViewInterface().showCanMove();
				getViewInterface().showCanAttack();
				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc, loc);
				getViewInterface().updateMinePeopleNum(peopleNum);
				break;
			default:
				// On failure only the waiting panel is hidden, and flags and cooldowns stay as
				// they were.
				GameMain.getInstance().getGameStage().hideWaitingPanel();
				break;
			}
		}

		@BindToMessage(13110)
		public void receiver_mineFight_attack_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_attack_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			getViewInterface().hiddenNumberFromDetect();

			switch (result) {
			case 0:
				JSONObject finalJsonObject = jsonArray.optJSONObject(1);
				long mic = finalJsonObject.optLong("mic");
				long mvc = finalJsonObject.optLong("mvc");
				boolean loc = finalJsonObject.optBoolean("loc");
				// Index 2 is the mine the player now stands on, which is passed to updatePlayerId
				// below.
				int mineInfoId = jsonArray.optInt(2);

				JSONArray tokens = jsonArray.optJSONArray(3);
				String defName = jsonArray.optString(4);
				int battleResult = jsonArray.optInt(5);
				int peopleNum = jsonArray.optInt(6);
				JSONObject jsonObject = jsonArray.optJSONObject(7);
				int will = jsonArray.optInt(8);

				getViewInterface().addToHistoryList(jsonObject);
				getViewInterface().updateWill(will);

				// The outcome text is only stored here, and the -512 or -502 handler shows it once
				// playback ends. A battleResult of 1 picks the winning text, and any other value
				// picks the losing one.
				if (battleResult == 1) {
					msgText = "您将" + defName + "击回了大本营，挖矿CD减少10秒";
				} else {
					msgText = "您攻击" + defName + "失败，挖矿CD减少5秒";
				}

				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc, loc);
				getViewInterface().updatePlayerId(mineInfoId);
				getViewInterface().showCanMove();
				getViewInterface().showCanAttack();
				getViewInterface().updateMinePeopleNum(peopleNum);

				// As in the move reply, the toggle is turned off and tokens are refreshed only
				// when raid mode was on.
				if (_useRaid) {
					_useRaid = getViewInterface().raidToggle();
					getViewInterface().updateToken(tokens);
					getViewInterface().hiddenTokenFromId(1);
				}
				break;
			default:
				GameMain.getInstance().getGameStage().hideWaitingPanel();
				break;
			}
		}

		@BindToMessage(13111)
		public void receiver_mineFight_beAttack_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_beAttack_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			_needReturn = jsonArray.optBoolean(1);
			int defineContinuousNum = jsonArray.optInt(2);
			String atkName = jsonArray.optString(3);
			JSONArray tokens = jsonArray.optJSONArray(4);
			JSONObject jsonObject = jsonArray.optJSONObject(5);

			getViewInterface().addToHistoryList(jsonObject);

			// This is the defender side. Result 1 with _needReturn stores a defeat text for the
			// battle-end handler, and a non-1 result with _needReturn toasts at once. A non-1
			// result without _needReturn toasts and posts -58 with the text, while result 1
			// without it sets no text.
			if (result == 1 && _needReturn) {
				msgText = "您被" + atkName + "击败，返回大本营";
			}
			if (result != 1 && _needReturn) {
				// 返回大本营，再次开始抢银矿，防御次数已满
				ToastMgr.getInstance().showToast("您的防御次数已满，回到大本营重新开始");
			}
			if (result != 1 && !_needReturn) {
				// 该银矿依然属于自己
				msgText = atkName + "攻打了您，失败了";
				ToastMgr.getInstance().showToast(msgText);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgText));
			}

			// The defense streak and tokens are updated in every case.
			getViewInterface().updateDefineContinuous(defineContinuousNum);
			getViewInterface().updateToken(tokens);
		}

		@BindToMessage(-512)
		public void BATTLE_MINE_FIGHT_END(Message msg) {
			GameMain.getInstance().getGameStage().setBattleView(null);
			// Any pending text is shown, posted as -58 and then emptied so it appears only once.
			if (!"".equals(msgText)) {
				ToastMgr.getInstance().showToast(msgText);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgText));
				msgText = "";
			}
			// When the player was sent back, each active mode is switched off with its token
			// hidden, and the player marker is reset and focused. Detect numbers are also hidden
			// before the flag clears.
			if (_needReturn) {
				if (_useDisturb) {
					_useDisturb = getViewInterface().disturbToggle();
					getViewInterface().hiddenTokenFromId(3);
				}
				if (_useRaid) {
					_useRaid = getViewInterface().raidToggle();
					getViewInterface().hiddenTokenFromId(1);
				}
				if (_useRun) {
					_useRun = getViewInterface().runToggle();
					getViewInterface().hiddenTokenFromId(2);
				}
				int id = getViewInterface().initPlayerId();
				getViewInterface().requestFocusFromPlayerView();
				getViewInterface().updateMinePeopleNum(id);
				getViewInterface().showCanMove();
				getViewInterface().showCanAttack();
				getViewInterface().hiddenNumberFromDetect();
				_needReturn = false;
			}
		}

		@BindToMessage(13106)
		public void receiver_mineFight_disturb_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_disturb_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// Disturb mode is turned off after a success, and since the modes are exclusive,
				// the next mine click falls back to doAction.
				if (_useDisturb) {
					_useDisturb = getViewInterface().disturbToggle();
				}
				JSONArray tokens = jsonArray.optJSONArray(1);
				String targetName = jsonArray.optString(2);

				getViewInterface().updateToken(tokens);
				ToastMgr.getInstance().showToast("扰乱成功，增加了" + targetName + "10秒采矿CD");
				getViewInterface().hiddenTokenFromId(3);
			}
		}

		@BindToMessage(13112)
		public void receiver_mineFight_beDisturb_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_beDisturb_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// Index 2 holds the new mining cooldown and index 1 the disturber's name. The text
				// is toasted and also posted as -58.
				long mycCD = jsonArray.optLong(2);
				getViewInterface().updateMineCD(mycCD);
				String disturbName = jsonArray.optString(1);
				String msgString = disturbName + "对您进行了扰乱，采矿CD增加10秒";
				ToastMgr.getInstance().showToast(msgString);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-58, msgString));
			}
		}

		@BindToMessage(13104)
		public void receiver_mineFight_mine_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_mine_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				JSONObject finalJsonObject = jsonArray.optJSONObject(1);
				long mic = finalJsonObject.optLong("mic");
				long mvc = finalJsonObject.optLong("mvc");
				boolean loc = finalJsonObject.optBoolean("loc");

				// Index 2 is the silver gained, shown in the toast, and index 3 is the will value.
				int silver = jsonArray.optInt(2);
				int will = jsonArray.optInt(3);

				getViewInterface().updateMineCD(mic);
				getViewInterface().updateMoveCD(mvc, loc);
				getViewInterface().updateWill(will);

				ToastMgr.getInstance().showToast("挖矿获得" + silver + "银币");
			}
		}

		@BindToMessage(13109)
		public void receiver_mineFight_detect_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_detect_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// The numbers stay shown until a move or attack reply, or the return after a
				// defeat, hides them.
				JSONArray finalJsonArray = jsonArray.optJSONArray(1);
				getViewInterface().showNumberFromDetect(finalJsonArray);
			}
		}

		@BindToMessage(13107)
		public void receiver_mineFight_inspireUpdate_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_inspireUpdate_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// This reply arrives after the request sent on a successful enter. It fills the
				// boosts, the tokens and the defense streak count.
				JSONObject boostInit = jsonArray.optJSONObject(1);
				JSONArray tokens = jsonArray.optJSONArray(2);
				int winNum = jsonArray.optInt(3);

				getViewInterface().initBoost(boostInit);
				getViewInterface().updateToken(tokens);
				getViewInterface().updateDefineContinuous(winNum);

			}
		}

		@BindToMessage(13108)
		public void receiver_mineFight_inspire_resp(Message msg) {
			Log.e(TAG, "receiver_mineFight_inspire_resp");
			JSONArray jsonArray = (JSONArray) msg.obj;
			int result = jsonArray.optInt(0);
			Log.d(TAG, "result:" + result);

			if (result == 0) {
				// Index 1 is the boost type, index 2 its cooldown and index 3 whether another
				// boost is allowed.
				int boostType = jsonArray.optInt(1);
				long isc = jsonArray.optLong(2);
				boolean cis = jsonArray.optBoolean(3);

				getViewInterface().updateBoost(boostType);
				getViewInterface().updateBoostCD(isc);
				getViewInterface().setCanBoost(cis);
			}
		}

		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg) {
			Log.e(TAG, "receive_BATTLE_DUEL_PLAY_END");

			// Unlike the -512 handler, this one only toasts and clears msgText, without posting
			// -58 or handling _needReturn.
			if (!"".equals(msgText)) {
				ToastMgr.getInstance().showToast(msgText);
				msgText = "";
			}
		}

	}

}
