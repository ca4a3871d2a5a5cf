/*
 * Drives the castle world screen. When its view attaches, it binds a handler object, asks the
 * server for camp data and wires each button of the view. A button leads to one of four things: a
 * confirm dialog, a local check with a toast, a main-thread message or a server request. Every
 * server request except the map refresh passes a reply id equal to the request id plus 10000, and
 * some of those ids are handled by @BindToMessage methods in BindProcessor. Token buttons go
 * through checkToken, which picks a branch from the slot's value in the camp model's token array.
 * The bindings are removed when the view detaches.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class HandleWorldViewController extends GameViewControllerBase<IHandleWorldView> {
	/**
	 * Holds the reply handlers. It is created before _bindManager, because field initializers run
	 * in order and BindManager receives it in its constructor.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private static final String TAG = HandleWorldViewController.class.getSimpleName();

	public HandleWorldViewController(IHandleWorldView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	/**
	 * Last dialog opened by checkToken. Its confirm listeners read this field when clicked, not
	 * when created, so they close whatever dialog the field holds at that moment.
	 */
	MsgDialog dialog = null;

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the camp request below, so the 15802 reply finds its handler. The
		// view then redraws only when the reply's first element is 0.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5802), 15802);

		getViewInterface().setTokenOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Tag", "使用令牌及刷新令牌");
				// The view tag holds the button type as text. Values 1 to 3 map to token slots 0
				// to 2, and 4 is the refresh-all button. A tag that is not an integer throws
				// NumberFormatException.
				int type = Integer.parseInt(v.getTag().toString());
				// The three slot values are read on every click, so checkToken sees the current
				// model rather than the state at attach time.
				int buffToken = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[0];
				int buildToken = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[1];
				int moveToken = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getTokens()[2];
				switch (type) {
				case 1:
					checkToken(type, buffToken);
					break;
				case 2:
					checkToken(type, buildToken);
					break;
				case 3:
					checkToken(type, moveToken);
					break;
				case 4:
					if (buffToken <= 0 && buildToken <= 2 && moveToken <= 0) {
						ToastMgr.getInstance().showToast("没有道具");
						break;
					}
					final int vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
					// Refreshing is offered only from VIP level 3. Below that, only a toast is
					// shown and nothing is sent.
					if (vipLevel >= 3) {
						final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
						final int payNum = CastleConstant.payForFreshToken();
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog.setMessage(String.format("主公，确定花费%1$s金币将所有未使用的道具刷新一次吗？", payNum));
						msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								msgDialog.close();
								// gold and payNum were read when the dialog opened, so the
								// comparison at confirm time uses those values.
								if (gold < payNum)
									ToastMgr.getInstance().showToast("金币不足");
								else {
									GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5809), 15809);
								}

							}

						});
						msgDialog.setCancel("取消");
						msgDialog.showAuto();
					} else
						ToastMgr.getInstance().showToast("达到vip3就可刷新道具");
					break;

				}

			}

		});

		this.getViewInterface().setBoxButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5903));
			}
		});

		// 坊市
		this.getViewInterface().setStoreButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5902));

			}

		});

		this.getViewInterface().setHistoryButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5904));
			}

		});

		// 购买攻击令
		this.getViewInterface().setBuyAtkButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = PreferenceManager.getInstance();
				// Preference key "403" defaults to true, so the confirm dialog is shown unless
				// that flag was stored as false. When it is false, the same checks run at once.
				boolean needWarning = sp.getBoolean("403", true);
				final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				final int payNum = CastleConstant.payForAtkCount();
				final int atkCount = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount();
				final int atkMax = CastleConstant.getMaxAtkValue();
				// Both paths check in the same order. With atkCount 5 and atkMax 5, the cap toast
				// wins even if gold covers payNum. Request 5820 goes out only when below the cap
				// and gold >= payNum.
				if (!needWarning) {
					if (atkCount >= atkMax)
						ToastMgr.getInstance().showToast("攻击令已达上限，不可购买");

					else if (gold < payNum)
						ToastMgr.getInstance().showToast("金币不足");
					else {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5820), 15820);

					}

				} else {
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage(String.format("主公，确定花费%1$s金币购买1个攻击令吗？", CastleConstant.payForAtkCount()));
					msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msgDialog.close();
							if (atkCount >= atkMax)
								ToastMgr.getInstance().showToast("攻击令已达上限，不可购买");

							else if (gold < payNum)
								ToastMgr.getInstance().showToast("金币不足");
							else {
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5820), 15820);

							}

						}
					});
					msgDialog.setCancel("取消");
					msgDialog.showAuto();
				}
			}

		});

		// 补充城防
		this.getViewInterface().setBuyDefButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only castle ids up to 2 allow a refill, so for example id 3 stops here with a
				// toast. A full defence also stops it. Otherwise the work is left to the
				// main-thread handler of -5905.
				if (GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId() > 2) {
					ToastMgr.getInstance().showToast("只能在都城中补充城防值");
					return;
				}

				if (CastleConstant.isFullDefVal()) {
					ToastMgr.getInstance().showToast("您当前城防已满，无需补充");
					return;
				}
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5905));
			}
		});
		// 清除迁移CD
		this.getViewInterface().setClearMoveButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing is offered only while a move cooldown runs. payNum is a long here,
				// unlike the int prices elsewhere, so gold is widened for the comparison.
				if (!CastleConstant.hasMoveTime()) {
					ToastMgr.getInstance().showToast("当前迁移不在冷却时间中");
					return;
				}
				final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				final long payNum = CastleConstant.payForClearMove();
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("主公，确定花费%1$s金币清除迁移CD吗？", payNum));
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
						if (gold < payNum) {
							ToastMgr.getInstance().showToast("金币不足");
						} else {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5805), 15805);
						}
					}
				});
				msgDialog.setCancel("取消");
				msgDialog.showAuto();
			}
		});
		// 清除攻击CD
		this.getViewInterface().setClearAttackButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the move cooldown: check the timer, confirm the price, compare
				// against the gold read before the dialog, then send 5806.
				if (!CastleConstant.hasAttackTime()) {
					ToastMgr.getInstance().showToast("当前攻击不在冷却时间中");
					return;
				}
				final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				final int payNum = CastleConstant.payForClearAttack();
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("主公，确定花费%1$s金币清除攻击CD吗？", payNum));
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
						if (gold < payNum) {
							ToastMgr.getInstance().showToast("金币不足");
						} else {
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5806), 15806);
						}
					}
				});
				msgDialog.setCancel("取消");
				msgDialog.showAuto();
			}
		});

		// 查看攻防战历史
		this.getViewInterface().setHistoryReportOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5912));
			}
		});

		// 手动刷新地图数据
		this.getViewInterface().setRefreshMap(new View.OnClickListener() {

			// Throttles manual map refreshes using the static nowTime and sendLastTime, which are
			// shared by every instance of this controller.
			@Override
			public void onClick(View v) {
				// 两次刷新之间至少间隔Frequency毫秒
				nowTime = Common.Now();

				Frequency = 10 * 1000;

				// With sendLastTime 100000 and a click at 108000, the gap is 8000, not above
				// 10000, so the cooldown toast shows. At 110001 the request goes out. Because
				// sendLastTime starts at 0, the first click passes whenever the clock reads above
				// 10000.
				if (nowTime - sendLastTime > Frequency) {
					ToastMgr.getInstance().showToast("刷新成功");
					GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					// Passes 0 as the reply id, where every other request in this class passes its
					// request id plus 10000.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5800), 0);
					// Only a sent refresh moves sendLastTime, so blocked clicks do not extend the
					// wait.
					sendLastTime = nowTime;
				} else {
					if (Log.enable) {
						Log.i("team", "当前时间:" + nowTime + " 上次发送时间:" + sendLastTime + " 时间间隔" + (nowTime - sendLastTime));
					}
					ToastMgr.getInstance().showToast("刷新冷却中，请稍后");
				}
			}
		});

		// 帮助
		this.getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The help screen is chosen through the "type" entry of the bundle attached to
				// message -3900.
				Bundle bundle = new Bundle();
				bundle.putInt("type", HelpToView.HELP_TYPE_CASTLE);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
			}
		});
	}

	// 检查令牌使用
	private void checkToken(final int type, final int ret) {

		// gold and buffLevel are read once here, and the confirm listeners use these values later.
		final int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		final int buffLevel = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getInspireBuff();
		// ret is the slot's value from the token array. Values 11 to 13, 21 to 23, 31 to 33 and 41
		// to 43 select the inspire, build, move and attack branches. Any value not listed falls
		// through with no effect.
		switch (ret) {
		case -1:
			// 解锁
			dialog = MsgDialog.getInstance();
			dialog.setMessage(String.format("主公，确定花费%1$s金币解锁该道具吗？", CastleConstant.payForUnlockToken()));
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					if (gold < CastleConstant.payForUnlockToken())
						ToastMgr.getInstance().showToast("金币不足");
					else {
						// type - 1 turns the 1-based button type into the 0-based slot index,
						// matching the getTokens() order. Every request in this method uses the
						// same offset.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5810, type - 1), 15810);
					}
				}
			});
			dialog.setCancel("取消");
			dialog.showAuto();
			break;
		case 0:
			// 买新
			dialog = MsgDialog.getInstance();
			dialog.setMessage(String.format("主公，确定花费%1$s金币购买一个道具吗,购买成功后将随机刷新一个道具", CastleConstant.payForNewToken()));
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					if (gold < CastleConstant.payForNewToken())
						ToastMgr.getInstance().showToast("金币不足");
					else {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5811, type - 1), 15811);
					}

				}
			});
			dialog.setCancel("取消");
			dialog.showAuto();
			break;

		case 11:
		case 12:
		case 13:

			// 判断已经有鼓舞令
			if (buffLevel != 0) {
				dialog = MsgDialog.getInstance();
				dialog.setMessage("您已有一个鼓舞效果，使用当前鼓舞令将会替换原效果，确定替换吗？");
				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.close();
						// ret - 10 is compared with the current buff level. Holding 12 with
						// buffLevel 2 gives 2 <= 2, so only a toast shows. Holding 13 gives 3 > 2,
						// and the token is used.
						if (ret - 10 <= buffLevel)
							ToastMgr.getInstance().showToast("您已经有一个效果更好的鼓舞状态");

						else
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5807, type - 1), 15807);
					}
				});
				dialog.setCancel("取消");
				dialog.showAuto();
				break;
			}
			// With buffLevel 0, the token is used after a plain confirmation, with no level
			// comparison.
			dialog = MsgDialog.getInstance();
			dialog.setMessage("主公，使用鼓舞令后可增加自己的攻击值，持续2小时，仅雄霸三国系统内有效，确定使用吗？");
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5807, type - 1), 15807);
				}
			});
			dialog.setCancel("取消");
			dialog.showAuto();
			break;
		case 21:
		case 22:
		case 23:
			// 使用建设令
			if (CastleConstant.isFullDefVal()) {
				MsgDialog.getInstance().OpenMessage("您当前城防已满，无需补充");
				break;
			}
			dialog = MsgDialog.getInstance();
			// The amount shown comes from CastleConstant for the full slot value ret. The reply
			// handler later shows its own amount, mapped from the level the server returns.
			dialog.setMessage(String.format("主公，当前建造令可增加%1$s城防，确定使用吗？", CastleConstant.getBuildTokenVal(ret)));
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5819, type - 1), 15819);
				}
			});
			dialog.setCancel("取消");
			dialog.showAuto();
			break;

		case 31:
		case 32:
		case 33:
			// 使用迁移令
			dialog = MsgDialog.getInstance();
			dialog.setMessage(String.format("主公，当前迁移令可减少%1$s分钟迁移冷却时间，确定使用吗？", CastleConstant.getMoveTokenVal(ret)));
			dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					// The cooldown check runs at confirm time, so a cooldown that ended while the
					// dialog was open gives a toast instead of a request.
					if (!CastleConstant.checkMoveCD())
						ToastMgr.getInstance().showToast("您当前没有迁移冷却时间，无需使用");
					else
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5818, type - 1), 15818);
				}
			});
			dialog.setCancel("取消");
			dialog.showAuto();
			break;

		case 41:
		case 42:
		case 43:
			// Attack tokens send nothing here. A first click stores type in the static
			// CastleConstant fields and marks the button selected. A second click clears them and
			// sets atkTokenId to -1. Only the flag decides, so a click on any attack slot while
			// one is active clears the selection.
			if (!CastleConstant.useAtkToken) {

				ToastMgr.getInstance().showToast("请进入邻近关卡选择目标");
				CastleConstant.useAtkToken = true;
				CastleConstant.atkTokenId = type;
				getViewInterface().selectedAtkToken(type, true);

			} else {
				CastleConstant.useAtkToken = false;
				CastleConstant.atkTokenId = -1;
				getViewInterface().selectedAtkToken(type, false);
			}
			break;
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes both bindings made on attach, so replies that arrive while the view is detached
		// reach no handler here.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// 用于判斷什麽時候爲insalid
			return true;
		}

		@BindToMessage(15802)
		public void receiver_castle_camp_update_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_camp_update_resp");
			}
			// The cast throws ClassCastException if the message carries anything other than a
			// JSONArray.
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0) {
				getViewInterface().updateAll();
			}
		}

		/**
		 * 购买道具返回
		 */
		@BindToMessage(15811)
		public void receiver_castle_order_buy_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_order_buy_resp");
			}
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0)
				ToastMgr.getInstance().showToast("购买成功");
		}

		/**
		 * 解锁道具返回
		 */
		@BindToMessage(15810)
		public void receiver_castle_order_open_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_order_open_resp");
			}
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0)
				ToastMgr.getInstance().showToast("解锁成功");

		}

		/**
		 * 使用鼓舞令返回
		 */
		@BindToMessage(15807)
		public void receiver_castle_order_inspire_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_order_inspire_resp");
			}
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0) {
				// Element 1 is the value shown as the percentage in the toast. The %% in the
				// format prints a literal percent sign.
				final int lv = datas.optInt(1);
				ToastMgr.getInstance().showToast(String.format("鼓舞令使用成功，攻击提升%1$s%%", lv));
			}
		}

		/**
		 * 使用建筑令返回
		 */
		@BindToMessage(15819)
		public void receiver_castle_order_build_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_order_build_resp");
			}
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0) {
				int lv = datas.optInt(1);
				int num = -1;
				// Maps the returned level to the defence amount shown: 1 to 10, 2 to 15, 3 to 20.
				// Any other level leaves num at -1, and the toast shows -1.
				switch (lv) {
				case 1:
					num = 10;
					break;
				case 2:
					num = 15;
					break;
				case 3:
					num = 20;
					break;

				}
				ToastMgr.getInstance().showToast(String.format("建造令使用成功，增加%1$s城防", num));
			}
		}

		/**
		 * 使用迁移冷却令返回
		 */
		@BindToMessage(15818)
		public void receiver_castle_order_movecd_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receiver_castle_order_movecd_resp");
			}
			JSONArray datas = (JSONArray) msg.obj;
			int result = datas.optInt(0);
			if (result == 0) {
				int lv = datas.optInt(1);
				int num = -1;
				// Maps the level to minutes: 1 to 10, 2 to 15, 3 to 30. An unknown level shows -1.
				switch (lv) {
				case 1:
					num = 10;
					break;
				case 2:
					num = 15;
					break;
				case 3:
					num = 30;
					break;

				}
				ToastMgr.getInstance().showToast(String.format("迁移令使用成功，迁移冷却时间减少%1$s分钟", num));
			}
		}

	}

	/**
	 * Static, so the last refresh time survives a new controller instance and is shared by all
	 * instances. Only the refresh listener writes nowTime and sendLastTime.
	 */
	static long nowTime = 0;
	// 上次发送时间

	static long sendLastTime = 0;

	/**
	 * Set to 10000 on every refresh click before it is used, so the initial 0 never takes part in
	 * a comparison.
	 */
	int Frequency = 0;
}
