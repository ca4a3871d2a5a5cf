/*
 * Controls the warpath embattle screen. From the selected enemy army in WarpathEmbattleHelp._army,
 * it decides which attack request to send to the server, and it reacts to the server's formation
 * and challenge replies. Pressing the attack button and receiving message -7617 run the same
 * branching. Type 4 armies go through dealAttack and doAttack, pass-gate-kill-general armies send
 * protocol 6602, and other armies either open a flow via -1500 or call doAttacked. The inner
 * BindProcessor receives the replies; it is bound each time the view attaches and unbound when it
 * detaches. Shared preferences count, per server and player, how often two hint dialogs were
 * shown, so each stops after three showings.
 */
package com.pelmebex.sanguo.view.warpath.embattle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class WarpathEmbattleController extends
		GameViewControllerBase<IWarpathEmbattle> {
	/**
	 * _bindProcessor is passed both to the BindManager constructor and to its bind calls in
	 * onViewAttachedToWindow, so its annotated methods receive the matching messages while bound.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/** 存储界面是否显示的相关信息 */
	SharedPreferences sp = PreferenceManager.getInstance();
	/**
	 * One editor is created with the controller and reused by every counter update; each put is
	 * followed by commit, so the new count is saved before the next attack press reads it.
	 */
	SharedPreferences.Editor ed = sp.edit();
	/**
	 * Scratch copy of the re-attack warning counter, reloaded from sp on every attack attempt
	 * before it is tested and incremented.
	 */
	int showTime;
	/** 每次攻打的敌军ID */
	int attatckArmyId;
	/**
	 * Progress data for the map of the last attacked army. The attack branches set it just before
	 * calling doAttacked, which reads its defeated list, so it must be non-null when doAttacked
	 * runs. The result 7 retry reuses the value left by the earlier attempt.
	 */
	private WarpathMapProgressData _mapProgressData = null;

	/**
	 * The view interface is handed to the base class and is later fetched through
	 * getViewInterface.
	 */
	public WarpathEmbattleController(IWarpathEmbattle viewInterface) {
		super(viewInterface);
	}

	/**
	 * Receives server replies and posted messages for this screen; each method marked
	 * BindToMessage handles the message with that id, and isBindValid returning true keeps it
	 * eligible for as long as it is bound.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(10816)
		public void receive_format_formation_update_resp(Message msg) {
			if (Log.enable) {
				Log.e("GameModel", "receive_format_formation_update_resp");
			}
			// Calls setNewDate(1), then redraws the formation list so the view shows the updated
			// formation.
			getViewInterface().setNewDate(1);
			getViewInterface().showFormationList();
		}

		@BindToMessage(10815)
		public void receive_format_set_default_formation_resp(Message msg) {
			if (Log.enable) {
				Log.e("FormationController",
						"receive_format_set_default_formation_resp");
			}
			// The reply payload is a JSONArray: index 0 is the result code and index 1 the index
			// of the formation now set as default.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				getViewInterface().setNewDate(1);
				getViewInterface().setNewDate(2);
				// formationNames and forFeature are parallel arrays indexed by the formation index
				// from the reply; entry 11 of forFeature is empty.
				String[] formationNames = { "玄麟", "长蛇", "龙牙", "虎翼", "八卦", "奇煌",
						"背水", "玄甲", "乱剑", "偃月", "鹤翼", "上古遗" };
				String[] forFeature = { "格挡几率", "普攻伤害", "战法伤害", "暴击几率", "闪避几率",
						"策攻伤害", " 反击几率", "防御能力", "普攻伤害战法伤害", "战法伤害策攻伤害", "普攻伤害策攻伤害",
						"" };
				int forIndex = ja.optInt(1);
				String showTip;
				// Index 11 has no feature bonus, so its toast names only the formation. For
				// example, index 1 yields the name 长蛇 and the feature 普攻伤害, each wrapped in yellow
				// font tags for the toast.
				if (forIndex == 11) {
					showTip = String
							.format("%1$s阵切换成功",
									new Object[] { "<font color=\"#ffff00\">"
											+ formationNames[forIndex]
											+ "</font>" });
				} else {
					showTip = String.format("%1$s阵切换成功，%2$s提高",
							new Object[] {
									"<font color=\"#ffff00\">"
											+ formationNames[forIndex]
											+ "</font>",
									"<font color=\"#ffff00\">"
											+ forFeature[forIndex] + "</font>" });
				}
				ToastMgr.getInstance().showToast(showTip);
			}
			// Posted whether or not the switch succeeded, after any toast.
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-219));
		}

		/**
		 * 挑战结果
		 */
		@BindToMessage(10601)
		public void receive_warpath_chanllenge_resp(Message msg) {
			if (Log.enable) {
				Log.e("WarpathViewController", "receive_warpath_chanllenge_resp");
			}
			// Index 0 of the reply is the result code; 0 is success, and any other value is a
			// failure that is logged for the guide statistics.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (Log.enable) {
				Log.d("warpath_chanllenge_resp", "result:" + result);
			}
			if (result == 0) {
				// On success the guide records which army was beaten, using the attatckArmyId
				// stored when the attack was started.
				GuideRecordUtil.attackNpcSuccess = true;
				GuideRecordUtil.attackSuccessNpcId = attatckArmyId;
			}
			if (result != 0) {
				// Failures hide the waiting panel here; success instead leads to the main window
				// being replaced below.
				GameMain.getInstance().getGameStage().hideWaitingPanel();
				recordAttackFailRespInfo(result);
			}
			switch (result) {
			case 0:
				// A successful challenge sets the main window to null and skips the result 7
				// dialogs.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				break;
			// Result 7 asks whether to fight anyway. Players up to level 30 get the
			// MsgShowGirlDialog and higher levels get the shared MsgDialog; the fight button in
			// either re-sends the attack for the army still held in WarpathEmbattleHelp._army.
			case 7:{
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();		
				if (playerLev <= 30) {
					final MsgShowGirlDialog msgShowGirlDialog = new MsgShowGirlDialog(GameMain.getInstance().getActivity());
					msgShowGirlDialog.setMessage("主公，当前我方<font color='#ff4115'>兵力不足</font>，出战后可能有部队兵员不够哟，要先<font color='#ff4115'>征兵</font>补充兵力么");
					// In this dialog the cancel slot is labelled 出战 and the confirm slot 征兵, the
					// reverse of the MsgDialog branch below.
					msgShowGirlDialog.setCancel("出战").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							HashMap<String, String> army = WarpathEmbattleHelp._army;
							int _mapId = Integer.parseInt(army.get("mapId"));
							int _armyId = Integer.parseInt(army.get("id"));
							// Retries with attack true and check false, while the first attempt
							// used false and true; doAttacked relies on the _mapProgressData left
							// by that first attempt.
							doAttacked(_mapId, _armyId, true, false);
						}
					});
					msgShowGirlDialog.setConfirm("征兵").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgShowGirlDialog.close();
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-651));
						}
					});
					msgShowGirlDialog.show();
				}else {
					// Stored in the dialog field so the click listeners created here can close the
					// same instance.
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您的兵力未满，确定要进入战斗吗？");
					dialog.setConfirm("出战").setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									HashMap<String, String> army = WarpathEmbattleHelp._army;
									int _mapId = Integer.parseInt(army
											.get("mapId"));
									int _armyId = Integer.parseInt(army
											.get("id"));
									doAttacked(_mapId, _armyId, true, false);
									dialog.close();
								}
							});
					dialog.setCancel("征兵").setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory
													.creatMessage(-651));
									dialog.close();
								}
							});
					dialog.showAuto();
				}
				break;
			}
			default:
				break;
			}

		}

		/**
		 * Holds the MsgDialog used by the result 7 branch so its anonymous listeners can reach it.
		 */
		MsgDialog dialog;

		/**
		 * Runs the same decision as the attack button listener in onViewAttachedToWindow,
		 * triggered by message -7617 instead of a click. Both read the selected army from
		 * WarpathEmbattleHelp._army, whose values are strings parsed here.
		 */
		@BindToMessage(-7617)
		public void receive_AUTO_WARPATH_EMBATTLE(Message msg) {
			final HashMap<String, String> _army = WarpathEmbattleHelp._army;
			// Type 4 armies skip every check below and go straight to the junling cost dialog.
			if (Integer.parseInt(_army.get("type")) == 4) {
				WarpathEmbattleController.this.dealAttack();
			} else {
				Log.i("suzhen", "_army______"+_army.toString());
				final boolean attackableBool = Boolean.valueOf(_army
						.get("attackableBool"));
				boolean hasDefeated = Boolean.valueOf(_army.get("defeated"));
				boolean isMaster = Boolean
						.valueOf(_army.get("isMaster"));
				 // Stored before any check so the challenge reply and recordAttackFailRespInfo
				 // report this army.
				 WarpathEmbattleController.this.attatckArmyId = Integer.parseInt(_army.get("id"));
				/**
				 * 关卡杀将
				 */
				if (WarpathEmbattleHelp.isPassGateKillGeneral) {
					// 可以攻打时
					if (attackableBool || isMaster) {
						// The checks run in a fixed order, and the first match shows its toast:
						// already defeated, no general deployed, player already a master,
						// challenge cooldown, then no master challenges left.
						if (hasDefeated) {
							ToastMgr.getInstance().showToast("该敌军已被讨伐，不可再次攻击");
						} else if (!WarpathEmbattleHelp.hasGeneral) {
							ToastMgr.getInstance().showToast("需有武将上阵");
						} else if (WarpathEmbattleHelp.isSelfMaster) {// 自己为守将，不可攻击除自己外的其他守将
							ToastMgr.getInstance().showToast(
									"您已经是守将，不允许攻击其他守将");
						} else if (WarpathEmbattleHelp.isAttackCd) {
							ToastMgr.getInstance().showToast(
									"挑战冷却时间还未结束，请稍后再来挑战");
						} else if (isMaster
								&& (GameModel
										.getInstance()
										.getModelDataRoot()
										.getPassGateKillGeneralPlayerInfoModelData()
										.getAttackMasterMaxNumber()
										- GameModel
												.getInstance()
												.getModelDataRoot()
												.getPassGateKillGeneralPlayerInfoModelData()
												.getAttackMasterNumnerToday()) <= 0) {
							// Reached when a master is attacked and the maximum minus today's
							// count is zero or less; for example, a maximum of 5 with 5 used gives
							// 0.
							ToastMgr.getInstance().showToast("挑战次数已用完，可花费金币购买");
						} else {
							// All checks passed: message -6800 is posted first, then protocol 6602
							// with map id, army id and map update time is sent, waiting for reply
							// 16602.
							final int mapId = Integer.parseInt(_army.get("mapId"));
							long mapUpdateTime = Long.parseLong(_army.get("mapUpdateTime"));
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-6800));
							GameMain.getInstance().sendMsgToServerCheckWaiting(
									ProtocolDefine.makeProtocolMsg(
											6602,
											mapId, attatckArmyId, mapUpdateTime), 16602);
						}
					} else {
						// Armies that are neither attackable nor masters show the prepared tip,
						// unless it is empty.
						if (!WarpathEmbattleHelp.getAttackTips.equals("")) {
							ToastMgr.getInstance().showToast(
									WarpathEmbattleHelp.getAttackTips);
						}
					}
				} else {
					
					final int armyType = Integer.parseInt(_army.get("type"));
					int playerId = GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getPlayerId();
					// The counter key joins server id, player id and a fixed suffix, so each
					// player on each server keeps a separate count.
					String key = ServerInfo.connectedServerInfo.getId()
							+ playerId + "attack_defeated_dialog_time";
					
					showTime = sp.getInt(key, 0);// 若没有存，则返回不显示的0
					if (Log.enable) {
						Log.i("war", "当前账号已显示重复攻击提示多少次：" + sp.getInt(
								ServerInfo.connectedServerInfo.getId()
										+ playerId
										+ "attack_defeated_dialog_time", 0));
					}
					/** 敌军类型小于3的时候，如果敌军已被打败弹框提示 */
					if ((hasDefeated && armyType < 3 && (Integer.parseInt(_army
							.get("mapId"))) < 1)) {
						// The re-attack warning applies only to an already defeated army with type
						// below 3 and map id below 1; every other army goes straight to the attack
						// steps.
						final MsgShowGirlDialog askMsg = new MsgShowGirlDialog(
								GameMain.getInstance().getActivity());
						// The confirm slot is labelled 取消 and gets no listener here; the cancel
						// slot labelled 攻击 carries the attack.
						askMsg.setConfirm("取消");
						askMsg.setMessage("主公，攻击敌军要<font color='#ff4115'>消耗军令</font>哟！军令<font color='#ff4115'>数量有限</font>，还是用在<font color='#ff4115'>攻击未击败的部队</font>或者<font color='#ff4115'>掉落装备的部队</font>上比较好哟!");
						askMsg.setCancel("攻击").setOnClickListener(
								new View.OnClickListener() {
									public void onClick(View v) {
										askMsg.close();
										// The dialog closes either way, but the attack happens
										// only when the army is attackable.
										if (attackableBool) {
											int type = Integer.parseInt(_army
													.get("type"));
											int _armyId = Integer
													.parseInt(_army.get("id"));
											int _mapId = Integer
													.parseInt(_army
															.get("mapId"));
											int _rewardJunGong = Integer
													.parseInt(_army
															.get("rewardJunGong"));
											short junLing = GameModel
													.getInstance()
													.getModelDataRoot()
													.getPlayerInfoData()
													.getJunling();

											// Cached for doAttacked, which checks whether this
											// army is already in the map's defeated list.
											_mapProgressData = GameModel
													.getInstance()
													.getModelDataRoot()
													.getWarpathModelData()
													.getProgressDataList()
													.getProgressData(_mapId);
											// Type 3 armies are not attacked here: the child
											// window is set to null and message -1500 carries map
											// id, army id and reward to another flow.
											if (type == 3) {
												GameMain.getInstance()
														.getGameStage()
														.setChildWindow(null,
																false);
												Bundle bundle = new Bundle();
												bundle.putInt("mapId", _mapId);
												bundle.putInt("armyId", _armyId);
												bundle.putInt("rewardJunGong",
														_rewardJunGong);
												GameMain.getInstance()
														.sendMsgToMainThread(
																MessageFactory
																		.creatMessage(
																				-1500,
																				bundle));
											} else {
												// With no junling left, the hint or purchase dialog
												// is shown instead of sending the attack.
												if (junLing == 0) {
													buyJunLing();
												} else {
													doAttacked(_mapId, _armyId,
															false, true);
												}
											}
										}
									}
								});
						// 如果当前账号没有记录showTime
						if (!sp.contains(key)) {
							if (Log.enable) {
								Log.i("war", "当前账号没有记录showTime="
										+ showTime);
							}
							// First showing: the key is absent, showTime is 0, and it is saved as
							// 1.
							askMsg.show();
							ed.putInt(key, ++showTime);
							ed.commit();
							// 有记录且显示次数未达到3次
						} else if (showTime > 0 && showTime < 3) {
							// Counts 1 and 2 show the dialog again and save 2 and 3. At 3 the else
							// branch attacks without asking, so the warning appears three times
							// per player and server. A stored 0 also skips the dialog.
							askMsg.show();
							ed.putInt(key, ++showTime);
							if (Log.enable) {
								Log.i("war", "当前账号 有记录showTime="
										+ showTime);
							}
							ed.commit();
						} else {
							/**
							 * 如果当前账号有记录但是显示次数达到3次
							 */
							if (attackableBool) {
								int type = Integer.parseInt(_army.get("type"));
								int _armyId = Integer.parseInt(_army.get("id"));
								int _mapId = Integer.parseInt(_army
										.get("mapId"));
								int _rewardJunGong = Integer.parseInt(_army
										.get("rewardJunGong"));
								short junLing = GameModel.getInstance()
										.getModelDataRoot()
										.getPlayerInfoData().getJunling();

								_mapProgressData = GameModel.getInstance()
										.getModelDataRoot()
										.getWarpathModelData()
										.getProgressDataList()
										.getProgressData(_mapId);
								if (type == 3) {
									GameMain.getInstance().getGameStage()
											.setChildWindow(null, false);
									Bundle bundle = new Bundle();
									bundle.putInt("mapId", _mapId);
									bundle.putInt("armyId", _armyId);
									bundle.putInt("rewardJunGong",
											_rewardJunGong);
									GameMain.getInstance()
											.sendMsgToMainThread(
													MessageFactory
															.creatMessage(
																	-1500,
																	bundle));
								} else {
									if (junLing == 0) {
										buyJunLing();
										// The direct paths also record failure code 3 for the
										// empty junling case.
										recordAttackFailRespInfo(3);
									} else {
										doAttacked(_mapId, _armyId, false, true);
									}
								}
							}
						}
					} else {
						/**
						 * 没有被攻克或者攻克了活着是地图的部队
						 */
						if (attackableBool) {
							// Armies not warned about follow the same type 3, empty junling and
							// attack steps; unattackable ones do nothing.
							int type = Integer.parseInt(_army.get("type"));
							int _armyId = Integer.parseInt(_army.get("id"));
							int _mapId = Integer.parseInt(_army.get("mapId"));
							int _rewardJunGong = Integer.parseInt(_army
									.get("rewardJunGong"));
							short junLing = GameModel.getInstance()
									.getModelDataRoot().getPlayerInfoData()
									.getJunling();

							_mapProgressData = GameModel.getInstance()
									.getModelDataRoot().getWarpathModelData()
									.getProgressDataList()
									.getProgressData(_mapId);
							if (type == 3) {
								GameMain.getInstance().getGameStage()
										.setChildWindow(null, false);
								Bundle bundle = new Bundle();
								bundle.putInt("mapId", _mapId);
								bundle.putInt("armyId", _armyId);
								bundle.putInt("rewardJunGong", _rewardJunGong);
								Log.i("suzhen", "bundle___"+bundle.toString());
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory
												.creatMessage(
														-1500,
														bundle));
							} else {
								if (junLing == 0) {
									buyJunLing();
									recordAttackFailRespInfo(3);
								} else {
									doAttacked(_mapId, _armyId, false, true);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 统计攻击失败的信息
	 */
	public void recordAttackFailRespInfo(int resultCode) {
		// Builds the record as army id, result code and -1, all as strings, and passes it with
		// type 24 to GuideRecordUtil; attatckArmyId must already hold the army from the current
		// attempt.
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		ArrayList<String> info = new ArrayList<String>();
		info.add(attatckArmyId + "");
		info.add(resultCode + "");
		info.add(-1 + "");
		GuideRecordUtil.recordGuideInfo(24, playerId, info);
	}

	/**
	 * Sends protocol 601 with map id, army id and both flags, waiting on -506, then posts -503
	 * only if the army is not in _mapProgressData's defeated list. Example: with defeated ids 3
	 * and 5, armyId 7 counts as new and -503 is posted, while armyId 5 does not.
	 */
	private void doAttacked(int _mapId, int _armyId, boolean attack, boolean check) {
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						601, _mapId, _armyId,
						attack, check), -506);
		// 未击败过的部队视为新的挑战
		boolean isNewChanllenge = true;
		for (WarpathDefeatedArmyInfo e : _mapProgressData
				.getDefeatedArmyInfoList()) {
			if (e.getId() == _armyId) {
				isNewChanllenge = false;
				break;
			}
		}
		if (Log.enable) {
			Log.w("WarpathEmbattleController", "isNewChanllenge : "
					+ isNewChanllenge);
		}
		if (isNewChanllenge) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-503));
		}
	}

	/**
	 * Picks the response to an empty junling. Players below level 31 see the explaining dialog for
	 * their first three empty-junling attacks; after that, or at level 31 and above, buyJlDialog
	 * runs.
	 */
	private void buyJunLing() {
		short playerLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		int playerId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getPlayerId();
		if (playerLevel < 31) {
			/**
			 * 存储军令耗尽提示已显示的次数
			 */
			String jlKey = ServerInfo.connectedServerInfo.getId()
					+ "_showGirlBuyJunling_" + playerId;
			// The key joins server id, a fixed middle part and player id. Example: a stored 2
			// shows the dialog and saves 3; the next time, 3 reaches the limit and buyJlDialog
			// runs.
			byte jlShowedTime = (byte) sp.getInt(jlKey, 0);
			if (sp.contains(jlKey) && jlShowedTime >= 3) {
				buyJlDialog();
			} else {
				final MsgShowGirlDialog msg = new MsgShowGirlDialog(GameMain
						.getInstance().getActivity());
				msg.setMessage("主公，<font color='#ff4115'>军令已耗完</font>！军令<font color='#ff4115'>每半个小时自动回复一个</font>，也有其他获得方法，可以<font color='#ff4115'>查看游戏帮助了解</font>哟。");
				msg.setCancel("我知道了");
				// Only the 查看帮助 button acts: it posts -3900 with type 14 in the bundle.
				msg.setConfirm("查看帮助").setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								msg.close();
								Bundle b = new Bundle();
								b.putInt("type", 14);
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory
												.creatMessage(
														-3900,
														b));
							}
						});
				msg.show();
				jlShowedTime++;
				ed.putInt(jlKey, jlShowedTime);
				ed.commit();
			}
		} else {
			buyJlDialog();
		}
	}

	/**
	 * VIP level 4 and above get a confirm that posts -2201; lower levels get an information-only
	 * dialog describing how junling is regained.
	 */
	public void buyJlDialog() {
		byte _vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		if (_vipLevel >= 4) {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("军令不足，是否购买军令？");
			dialog.setConfirm("").setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-2201));
							dialog.close();
						}
					});
			dialog.showAuto();
		} else {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("军令不足。军令每半小时回复1个，升级主城可获1个，每天在线奖励10个，VIP4级以上玩家可用金币购买。");
			dialog.showAuto();
		}
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Drops every binding made in onViewAttachedToWindow, so replies no longer reach
		// BindProcessor once the view is gone.
		_bindManager.unbindAll();
	}

	/**
	 * Handles type 4 armies: confirms the cost WarpathEmbattleHelp.costJunling for the army's
	 * name, then on 攻击 checks junling, the CD lock and the default formation before calling
	 * doAttack(true).
	 */
	public void dealAttack() {
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage(String
				.format("当前击败%1$s将消耗<font color = '#e96301'>%2$s军令</font>，确定要攻击吗？",
						new Object[] { WarpathEmbattleHelp._army.get("name"),
								WarpathEmbattleHelp.costJunling }));
		msg.setCancel("取消");
		msg.setConfirm("攻击").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				msg.close();
				if (GameModel
						.getInstance()
						.getModelDataRoot()
						.getPlayerInfoData()
						.getJunling() < WarpathEmbattleHelp.costJunling) {
					ToastMgr.getInstance().showToast("军令不足");
				} else if (GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().isCDLocked()) {
					ToastMgr.getInstance().showToast("军令CD未冷却");
				} else {
					int[][] formationList = GameModel
							.getInstance()
							.getModelDataRoot()
							.getFormationModelData()
							.getFormationList();
					int defaultFormationId = GameModel
							.getInstance()
							.getModelDataRoot()
							.getFormationModelData()
							.getDefaultFormationId();
					boolean hasGeneral = false;
					// Any slot of the default formation other than -1 counts as a deployed
					// general; a row that is all -1 blocks the attack.
					for (int i = 0; i < formationList[defaultFormationId].length; i++) {
						if (formationList[defaultFormationId][i] != -1) {
							hasGeneral = true;
						}
					}
					if (!hasGeneral) {
						ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
					} else {
						doAttack(true);
					}
				}
			}
		});
		msg.show();
	}

	/**
	 * Sets the main window to null, then sends protocol 4000 with the boss and map ids from
	 * WarpathEmbattleHelp and the flag, waiting for reply 14000.
	 */
	public void doAttack(boolean forceAttack) {
		GameMain.getInstance().getGameStage().setMainWindow(null, false);
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						4000,
						WarpathEmbattleHelp.bossId, WarpathEmbattleHelp.mapId,
						forceAttack), 14000);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding runs on every attach and detach undoes it, so data and messages reach
		// BindProcessor only while the view is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		/** 攻击按钮的点击事件 */
		getViewInterface().setEmbattleAttackOnclick(new View.OnClickListener() {

			// Same branching as receive_AUTO_WARPATH_EMBATTLE; a change to one has to be made in
			// the other to keep clicks and messages behaving alike.
			@Override
			public void onClick(View v) {
				final HashMap<String, String> _army = WarpathEmbattleHelp._army;
				if (Integer.parseInt(_army.get("type")) == 4) {
					WarpathEmbattleController.this.dealAttack();
				} else {
					Log.i("suzhen", "_army______"+_army.toString());
					final boolean attackableBool = Boolean.valueOf(_army
							.get("attackableBool"));
					boolean hasDefeated = Boolean.valueOf(_army.get("defeated"));
					boolean isMaster = Boolean.valueOf(_army.get("isMaster"));
					 attatckArmyId = Integer.parseInt(_army.get("id"));
					/**
					 * 关卡杀将
					 */
					if (WarpathEmbattleHelp.isPassGateKillGeneral) {
						// 可以攻打时
						if (attackableBool || isMaster) {
							// Same check order as the message path: defeated, no general, self
							// master, cooldown, master challenges used up.
							if (hasDefeated) {
								ToastMgr.getInstance().showToast("该敌军已被讨伐，不可再次攻击");
							} else if (!WarpathEmbattleHelp.hasGeneral) {
								ToastMgr.getInstance().showToast("需有武将上阵");
							} else if (WarpathEmbattleHelp.isSelfMaster) {// 自己为守将，不可攻击除自己外的其他守将
								ToastMgr.getInstance().showToast(
										"您已经是守将，不允许攻击其他守将");
							} else if (WarpathEmbattleHelp.isAttackCd) {
								ToastMgr.getInstance().showToast(
										"挑战冷却时间还未结束，请稍后再来挑战");
							} else if (isMaster
									&& (GameModel
											.getInstance()
											.getModelDataRoot()
											.getPassGateKillGeneralPlayerInfoModelData()
											.getAttackMasterMaxNumber()
											- GameModel
													.getInstance()
													.getModelDataRoot()
													.getPassGateKillGeneralPlayerInfoModelData()
													.getAttackMasterNumnerToday()) <= 0) {
								ToastMgr.getInstance().showToast("挑战次数已用完，可花费金币购买");
							} else {
								final int mapId = Integer.parseInt(_army.get("mapId"));
								long mapUpdateTime = Long.parseLong(_army.get("mapUpdateTime"));
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory
												.creatMessage(-6800));
								GameMain.getInstance().sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(
												6602,
												mapId, attatckArmyId, mapUpdateTime), 16602);
							}
						} else {
							if (!WarpathEmbattleHelp.getAttackTips.equals("")) {
								ToastMgr.getInstance().showToast(
										WarpathEmbattleHelp.getAttackTips);
							}
						}
					} else {
						
						final int armyType = Integer.parseInt(_army.get("type"));
						int playerId = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getPlayerId();
						// Same per-server, per-player key as the message path, so clicks and
						// messages share one warning counter.
						String key = ServerInfo.connectedServerInfo.getId()
								+ playerId + "attack_defeated_dialog_time";
						
						showTime = sp.getInt(key, 0);// 若没有存，则返回不显示的0
						if (Log.enable) {
							Log.i("war", "当前账号已显示重复攻击提示多少次："
									+ sp.getInt(
											ServerInfo.connectedServerInfo
													.getId()
													+ playerId
													+ "attack_defeated_dialog_time",
											0));
						}
						/** 敌军类型小于3的时候，如果敌军已被打败弹框提示 */
						if ((hasDefeated && armyType < 3 && (Integer.parseInt(_army
								.get("mapId"))) < 1)) {
							// Shown at most three times per key, as in the message path.
							final MsgShowGirlDialog askMsg = new MsgShowGirlDialog(
									GameMain.getInstance().getActivity());
							askMsg.setConfirm("取消");
							askMsg.setMessage("主公，攻击敌军要<font color='#ff4115'>消耗军令</font>哟！军令<font color='#ff4115'>数量有限</font>，还是用在<font color='#ff4115'>攻击未击败的部队</font>或者<font color='#ff4115'>掉落装备的部队</font>上比较好哟!");
							askMsg.setCancel("攻击").setOnClickListener(
									new View.OnClickListener() {
										public void onClick(View v) {
											askMsg.close();
											if (attackableBool) {
												int type = Integer.parseInt(_army
														.get("type"));
												int _armyId = Integer
														.parseInt(_army.get("id"));
												int _mapId = Integer
														.parseInt(_army
																.get("mapId"));
												int _rewardJunGong = Integer
														.parseInt(_army
																.get("rewardJunGong"));
												short junLing = GameModel
														.getInstance()
														.getModelDataRoot()
														.getPlayerInfoData()
														.getJunling();

												_mapProgressData = GameModel
														.getInstance()
														.getModelDataRoot()
														.getWarpathModelData()
														.getProgressDataList()
														.getProgressData(_mapId);
												if (type == 3) {
													GameMain.getInstance()
															.getGameStage()
															.setChildWindow(null,
																	false);
													Bundle bundle = new Bundle();
													bundle.putInt("mapId", _mapId);
													bundle.putInt("armyId", _armyId);
													bundle.putInt("rewardJunGong",
															_rewardJunGong);
													GameMain.getInstance()
															.sendMsgToMainThread(
																	MessageFactory
																			.creatMessage(
																					-1500,
																					bundle));
												} else {
													if (junLing == 0) {
														buyJunLing();
													} else {
														doAttacked(_mapId, _armyId,
																false, true);
													}
												}
											}
										}
									});
							// 如果当前账号没有记录showTime
							if (!sp.contains(key)) {
								if (Log.enable) {
									Log.i("war", "当前账号没有记录showTime="
											+ showTime);
								}
								askMsg.show();
								ed.putInt(key, ++showTime);
								ed.commit();
								// 有记录且显示次数未达到3次
							} else if (showTime > 0 && showTime < 3) {
								// Counter update mirrors the message path: an absent key becomes
								// 1, then 2 and 3 are saved on the next showings.
								askMsg.show();
								ed.putInt(key, ++showTime);
								if (Log.enable) {
									Log.i("war", "当前账号 有记录showTime="
											+ showTime);
								}
								ed.commit();
							} else {
								/**
								 * 如果当前账号有记录但是显示次数达到3次
								 */
								if (attackableBool) {
									int type = Integer.parseInt(_army.get("type"));
									int _armyId = Integer.parseInt(_army.get("id"));
									int _mapId = Integer.parseInt(_army
											.get("mapId"));
									int _rewardJunGong = Integer.parseInt(_army
											.get("rewardJunGong"));
									short junLing = GameModel.getInstance()
											.getModelDataRoot()
											.getPlayerInfoData().getJunling();

									_mapProgressData = GameModel.getInstance()
											.getModelDataRoot()
											.getWarpathModelData()
											.getProgressDataList()
											.getProgressData(_mapId);
									if (type == 3) {
										GameMain.getInstance().getGameStage()
												.setChildWindow(null, false);
										Bundle bundle = new Bundle();
										bundle.putInt("mapId", _mapId);
										bundle.putInt("armyId", _armyId);
										bundle.putInt("rewardJunGong",
												_rewardJunGong);
										GameMain.getInstance()
												.sendMsgToMainThread(
														MessageFactory
																.creatMessage(
																		-1500,
																		bundle));
									} else {
										if (junLing == 0) {
											buyJunLing();
											recordAttackFailRespInfo(3);
										} else {
											doAttacked(_mapId, _armyId, false, true);
										}
									}
								}
							}
						} else {
							/**
							 * 没有被攻克或者攻克了活着是地图的部队
							 */
							if (attackableBool) {
								// Attackable armies without the warning take the type 3, empty
								// junling or attack steps; others are ignored.
								int type = Integer.parseInt(_army.get("type"));
								int _armyId = Integer.parseInt(_army.get("id"));
								int _mapId = Integer.parseInt(_army.get("mapId"));
								int _rewardJunGong = Integer.parseInt(_army
										.get("rewardJunGong"));
								short junLing = GameModel.getInstance()
										.getModelDataRoot().getPlayerInfoData()
										.getJunling();

								_mapProgressData = GameModel.getInstance()
										.getModelDataRoot().getWarpathModelData()
										.getProgressDataList()
										.getProgressData(_mapId);
								if (type == 3) {
									GameMain.getInstance().getGameStage()
											.setChildWindow(null, false);
									Bundle bundle = new Bundle();
									bundle.putInt("mapId", _mapId);
									bundle.putInt("armyId", _armyId);
									bundle.putInt("rewardJunGong", _rewardJunGong);
									Log.i("suzhen", "bundle___"+bundle.toString());
									GameMain.getInstance().sendMsgToMainThread(
											MessageFactory
													.creatMessage(
															-1500,
															bundle));
								} else {
									if (junLing == 0) {
										buyJunLing();
										recordAttackFailRespInfo(3);
									} else {
										doAttacked(_mapId, _armyId, false, true);
									}
								}
							}
						}
					}
				}
			}
		});
	}

}
