/*
 * Drives the recharge-activity screen by talking to the server and feeding the results to the
 * view. On attach it binds the inner BindProcessor's handlers and sends two requests: 3800 for the
 * activity config and 3801 for the player's charge total and per-tier claim states. Their replies
 * arrive as 13800 and 13801. The get-reward button picks the first unclaimed tier, builds a
 * coloured reward name from its type, and asks for confirmation. It then sends 3802 with the
 * activity edit time and tier index, and the 13802 reply reports the outcome. The click handlers
 * and the message handlers share the fields below, and every binding is dropped on detach.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.graphics.Color;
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
import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.boradcast.BoradCastView;
import com.pelmebex.sanguo.view.boradcast.Notice;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeActivityViewController extends
		GameViewControllerBase<IRechargeActivityView> {

	// === 类常量/类变量 =====================================================================
	public static final String LOG = "RechargeActivityViewController";

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Set only by the 13800 handler; the explain page, the claim click and the 13801 price check
	 * all read it.
	 */
	private RechargeActivityModelData rechargeActivityModelData = null;
	/**
	 * One claim state per reward tier, copied from the "cgga" array of the 13801 reply; 0 marks an
	 * unclaimed tier, and a 1 in the last slot is read as all tiers done.
	 */
	private int[] chargeGiftGetArray = null;
	/**
	 * Charge amount from the "cp" field; it is only written while still 0, so once nonzero it
	 * keeps its first value across later 13801 replies.
	 */
	private int chargePoint = 0;
	/**
	 * Tier chosen by the last claim click; the 3802 request and the 13802 success handling both
	 * use it. It is -1 until a click finds an unclaimed tier.
	 */
	private int rewardIndex = -1;
	/**
	 * Built on each claim click and reused in the success toast of the 13802 reply.
	 */
	private String rewardName = "";
	/**
	 * Set true when the first unclaimed tier costs more than chargePoint or when the last tier is
	 * claimed; nothing in this class sets it back to false.
	 */
	private boolean isGotAllReward = false;

	/**
	 * 构造方法
	 */
	public RechargeActivityViewController(IRechargeActivityView viewIntf) {
		super(viewIntf);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Handlers are bound before the requests go out, so the 13800 and 13801 replies find a
		// receiver.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// Each request passes the message ID its reply comes back on, matching the @BindToMessage
		// IDs in BindProcessor.
		int key = 3800; // 请求充值活动信息
		Message sendMsg = ProtocolDefine.makeProtocolMsg(key);
		GameMain.getInstance().sendMsgToServer(sendMsg, 13800);
		int key1 = 3801; // 请求玩家充值数\领取奖励状态
		Message sendMsg1 = ProtocolDefine.makeProtocolMsg(key1);
		GameMain.getInstance().sendMsgToServer(sendMsg1, 13801);

		getViewInterface().setOnExplainClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The explain page is not built here; -4601 is posted to the main thread and
				// handled by onShowRechargeActivityExplain.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-4601));
			}
		});

		getViewInterface().setOnRechargeClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clears the main window before opening the VIP card page with argument 1 and
				// posting -2203.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-2203));
			}
		});

		getViewInterface().setOnGetRewardClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked first, so an ended activity never opens the confirm dialog.
				if (getViewInterface().isRechargeActivityEnd()) {
					ToastMgr.getInstance().showToast(
							"充值活动已结束,无法领取奖励");
					return;
				}
				if (!isGotAllReward) {
					// Picks the first 0 in the claim array; for example, [1,1,0,0] gives
					// rewardIndex 2. If no 0 is found, rewardIndex keeps the value from the
					// previous click.
					for (int i = 0; i < chargeGiftGetArray.length; i++) {
						if (chargeGiftGetArray[i] == 0) {
							rewardIndex = i;
							break;
						}
					}
					int color = 0;
					final MsgDialog msgDialog = MsgDialog.getInstance();
					// The reward list is indexed [tier][0][field]: field 0 is the type, field 1
					// the ID or amount, and field 2 is read as a level for show girls. Only the
					// first entry of a tier is named in the dialog.
					int rewardID = rechargeActivityModelData
							.getActivityRewardList()[rewardIndex][0][1];
					int rewardType = rechargeActivityModelData
							.getActivityRewardList()[rewardIndex][0][0];
					// Equipment, generals, show girls and badges take their name and colour from
					// raw-data tables. Every other type is its amount plus a unit in gold #f7cd09;
					// for example, SILVER with 500 gives "500银币".
					if (rewardType == RewardType.EQUIPMENT) {
						rewardName = EquipmentRawDataMgr.getInstance()
								.getData(rewardID).getName();
						color = EquipmentRawDataMgr.getInstance()
								.getData(rewardID).getEquipmentColor();
					} else if (rewardType == RewardType.GENERAL) {
						rewardName = GeneralRawDataMgr.getInstance().getData(
								rewardID).getName();
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.SILVER) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "银币";
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.GOLD) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "金币";
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.POWER) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "军功";
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.ORDER) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "军令";
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.PRESTIGE) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "威望";
						color = Color.parseColor("#f7cd09");
					} else if (rewardType == RewardType.SOULSTONE) {
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "魂石";
						color = Color.parseColor("#f7cd09");
						// 游戏进度限制
						if (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getGameStep() < 4000) {
							ToastMgr.getInstance().showToast("击败华佗之后才可领取魂石");
							return;
						}
					} else if (rewardType == RewardType.SHOWGIRL) {
						// 等级限制
						int playerLvl = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getLevel();
						// Show-girl rewards need player level 31; lower levels stop here before
						// the raw data is read.
						if (playerLvl < 31) {
							ToastMgr.getInstance()
									.showToast("31级后才可领取秀女奖励");
							return;
						}
						ShowGirlRaw raw = null;
						raw = ShowGirlRawDataMgr.getInstance().getData(rewardID);
						int rewardLvl = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][2];
						int rewardStar = raw.getQuanlity();
						rewardName = raw.getName();
						color = raw.getShowgirlColor();
						// Combines quality, level and name; for example, quality 3, level 10 and
						// name X give "3星10级X".
						rewardName = String.format("%1$d星%2$d级%3$s", rewardStar,
								rewardLvl, rewardName);
					} else if (rewardType == RewardType.WARPATHSOUL) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "级战魂";
						if (GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getGameStep() < 4000) {
							ToastMgr.getInstance().showToast("击败华佗之后才可领取战魂");
							return;
						}
					} else if (rewardType == RewardType.FRAGMENT) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "个仕女图";
					} else if (rewardType == RewardType.RECORD) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "战绩值";
					} else if (rewardType == RewardType.HONOUR) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "荣誉值";
					} else if (rewardType == RewardType.BLUELIFESOUL) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "蓝命魂";
					} else if (rewardType == RewardType.PURPLELIFESOUL) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "紫命魂";
					} else if (rewardType == RewardType.FEATHER) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "兽羽";
					} else if (rewardType == RewardType.SHELL) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "珠贝";
					} else if (rewardType == RewardType.COPPER) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "赤铜";
					}else if (rewardType == RewardType.JEWEL) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "美玉";
					}else if (rewardType == RewardType.WOOD) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "森木";
					}else if (rewardType == RewardType.SHENWU) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "神武点";
					}
					// A second if chain, tested after the first one has finished.
					if (rewardType == RewardType.HUIZHANG) {
						rewardName = BadgeRawDataMgr.getInstance().getData(
								rewardID).getName();
						color = BadgeRawDataMgr.getInstance().getData(
								rewardID).getColor();
					} else if (rewardType == RewardType.HUIZHANG_CHIP) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "徽章碎片";
					} else if (rewardType == RewardType.HIGH_LEV_FRAGMENT) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "个高级图";
					} else if (rewardType == RewardType.JUN_TUN_GONG_XUN) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "军团功勋";
					} else if (rewardType == RewardType.TIAN_XIA_BI) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "天下币";
					} else if (rewardType == RewardType.REFINING_MATRIX_STONE) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "炼阵石";
					} else if (rewardType == RewardType.JING_JUANG) {
						color = Color.parseColor("#f7cd09");
						rewardName = rechargeActivityModelData
								.getActivityRewardList()[rewardIndex][0][1]
								+ "金券";
					}
					// The colour int goes into the font tag in decimal through %d. For #f7cd09
					// with full alpha, the signed int is -537335.
					msgDialog.setMessage(String.format(
							"是否要领取<font color='%1$d'>%2$s?</font>", color,
							rewardName));
					msgDialog.setConfirm("领取").setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Closes the dialog and tells the view the button was used, so
									// the next 13801 reply takes the update path. It then sends
									// 3802 with the edit time and the chosen tier, and the reply
									// comes back as 13802.
									msgDialog.close();
									getViewInterface()
											.setGetRewardBtnClick();
									Message sendMsg = ProtocolDefine
											.makeProtocolMsg(
													3802,
													rechargeActivityModelData
															.getActivityEditTime(),
													rewardIndex);
									GameMain.getInstance().sendMsgToServer(
											sendMsg, 13802);
								}
							});
					msgDialog.setCancel("返回");
					msgDialog.showAuto();
				} else {
					ToastMgr.getInstance().showToast(
							"您当前没有可领取的奖励");
				}
			}
		});

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();

		// Drops all bindings. A later attach binds them again and resends both requests.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		public boolean isBindValid() {
			// Always valid, so the bindings stay live until unbindAll.
			return true;
		}

		@BindToMessage(-4601)
		public void onShowRechargeActivityExplain(Message sender) {
			// Inflates the broadcast layout as a child window over a translucent black backdrop
			// (alpha 0xaf). setClickable(true) makes the backdrop consume taps.
			BoradCastView boradCastView = (BoradCastView) (GameMain
					.getInstance().getActivity().getLayoutInflater().inflate(
							R.layout.boradcast, null));
			boradCastView.setBackgroundColor(0xaf000000);
			boradCastView.setClickable(true);
			GameMain.getInstance().getGameStage()
					.setChildWindow(boradCastView, false);
			String url = rechargeActivityModelData.getActivityDeclaretionAdd();
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
			Notice notice = new Notice(url, "活动说明");
			notice.setSize(new float[] { 0.7f, 0.8f });
			boradCastView.loadUrl(notice);
		}

		@BindToMessage(13800)
		public void receive_charge_activity_info_resp(Message message) {
			if (Log.enable) {
				Log.e("PlayerInfoDataUpdateProcessor",
						"receive_charge_activity_info_resp");
			}
			// The reply is a JSONArray with the result code at index 0 and the payload object at
			// index 1. Only code 0 is acted on; other codes are ignored.
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.d("PlayerInfoDataUpdateProcessor", "resultCode["
						+ resultCode + "]");
			}
			if (resultCode == 0) {
				JSONObject jo = ja.optJSONObject(1);
				// Gson maps the payload onto RechargeActivityModelData, and the view then lays
				// itself out from it.
				rechargeActivityModelData = GameModel.getGson().fromJson(
						jo.toString(), RechargeActivityModelData.class);
				getViewInterface().init(rechargeActivityModelData);
			}

		}

		@BindToMessage(13801)
		public void receive_charge_activity_player_info_resp(Message message) {
			if (Log.enable) {
				Log.e("PlayerInfoDataUpdateProcessor",
						"receive_charge_activity_player_info_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.i("PlayerInfoDataUpdateProcessor", "resultCode["
						+ resultCode + "]");
			}
			if (resultCode == 0) {
				JSONObject jsonObject = ja.optJSONObject(1);
				JSONArray jsonArray = jsonObject.optJSONArray("cgga");
				// The array is allocated on the first reply with that reply's length. Later
				// replies write into the same array at the same indices.
				for (int i = 0; i < jsonArray.length(); i++) {
					if (chargeGiftGetArray == null) {
						chargeGiftGetArray = new int[jsonArray.length()];
					}
					chargeGiftGetArray[i] = jsonArray.optInt(i);
				}
				if (chargePoint == 0) {
					chargePoint = jsonObject.optInt("cp");
				}
				// Finds the first unclaimed tier and compares its price at the same index with
				// chargePoint. For example, with prices [100,300,600], cp 350 and cgga [1,1,0],
				// the price 600 exceeds 350, so the flag is set. With cgga [1,0,0], 300 does not
				// exceed 350, so the flag stays false.
				for (int i = 0; i < chargeGiftGetArray.length; i++) {
					if (chargeGiftGetArray[i] == 0) {
						if (chargePoint < rechargeActivityModelData
								.getActivityPriceList()[i]) {
							isGotAllReward = true;
						}
						break;
					}
				}
				// A claimed last tier means nothing is left to take, whatever the price check
				// above found.
				if (chargeGiftGetArray[chargeGiftGetArray.length - 1] == 1) {
					isGotAllReward = true;
				}
				// The button is greyed out once no tier can be claimed, but the click handler
				// still runs and shows the no-reward toast.
				if (isGotAllReward) {
					getViewInterface().setGetRewardButtonFilter();
				}
				// After a claim click the view refreshes its first reward and updates the states
				// in place. Otherwise it does a full load that also takes chargePoint.
				if (getViewInterface().isClickGetRewardBtn()) {
					getViewInterface().changeFirstReward();
					getViewInterface().updateChargeActivityPlayInfo(
							chargeGiftGetArray);
				} else {
					getViewInterface().loadChargeActivityPlayInfo(
							chargeGiftGetArray, chargePoint);
				}

			}

		}

		@BindToMessage(13802)
		public void receive_get_charge_activity_gift_resp(Message message) {
			if (Log.enable) {
				Log.i("PlayerInfoDataUpdateProcessor",
						"receive_get_charge_activity_gift_resp");
			}
			JSONArray ja = (JSONArray) message.obj;
			int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.i("PlayerInfoDataUpdateProcessor", "resultCode["
						+ resultCode + "]");
			}
			// Code 0 means success: a toast names rewardName and the claimed tier's image is
			// greyed out. When isGotAllReward is set, -212 with 8 is also posted.
			if (resultCode == 0) {
				ToastMgr.getInstance().showToast(
						String.format("恭喜您成功领取%1$s！！", rewardName));
				getViewInterface().setImageViewFilter(rewardIndex);
				if (isGotAllReward) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessageInt(-212, 8));
				}
			} else if (resultCode == 1) {
				// Code 1 reuses the same message as the client-side no-reward toast.
				ToastMgr.getInstance().showToast("您当前没有可领取的奖励");
			} else if (resultCode == 2) {
				// Code 2 says the reward list has changed. Confirming closes the dialog and the
				// main window, so the screen must be reopened to load fresh data.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("奖励列表已发生改变,请重新打开界面");
				msgDialog.setConfirm("").setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgDialog.close();
								GameMain.getInstance().getGameStage()
										.setMainWindow(null, true);
							}
						});
				msgDialog.show();
			} else if (resultCode == 3) {
				// Code 3 means the request fell outside the activity time; other codes are
				// ignored.
				ToastMgr.getInstance().showToast("不在活动时间,无法领取");
			}

		}
	}

}
