/*
 * Runs the VIP gift-bag screen around a boolean array in which a true slot marks a gift that can
 * still be claimed. On attach, it binds its processor, asks the server for the array (reply 13200)
 * and wires three buttons. A claim click checks the VIP level and the slot before sending request
 * 3201 with the one-based gift number. The 13201 reply clears that slot and builds the reward text
 * from local gift data. On detach, it posts message -2204 saying whether anything is claimable,
 * and then unbinds all handlers.
 */
package com.pelmebex.sanguo.view.VIP.giftBag;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ChargeGiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.VIP.giftBag.toSuperVip.OpenSuperVipView;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;

public class VipGiftBagController extends GameViewControllerBase<IVipGiftBag> {

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public VipGiftBagController(IVipGiftBag iVipGiftBag) {
		super(iVipGiftBag);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance()
				.sendMsgToServerCheckWaiting(
						ProtocolDefine
								.makeProtocolMsg(3200),
						13200);
		// Listeners are installed on every attach, after the gift-state request has been sent.
		setButtonsOnClickListener();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// The summary is built before unbinding. It reads boxArray and the view's re-claim flag.
		sendToPlayerInfo();
		_bindManager.unbindAll();
	}

	private void sendToPlayerInfo() {

		Message msgMessage = MessageFactory
				.creatMessage(-2204);
		// arg1 stays 0 unless some slot is claimable and slot 0 is one of them.
		msgMessage.arg1 = 0;
		Log.i("buling","\u8fd8\u80fd\u4e0d\u80fd\u8865\u9886\uff1a"+getViewInterface().getRewardAgain());
		// Example: if every slot is false and the view allows re-claiming, obj ends as 2 with arg1
		// 0. If only slot 0 is true, obj is 2 and arg1 is 1.
		if (Arrays.equals(boxArray, defArray)) {
			msgMessage.obj = 1;// nothing left to claim
			if(!boxArray[0] && getViewInterface().getRewardAgain()){
				msgMessage.obj = 2;// VIP1 gift can be claimed again
			}
		} else {
			msgMessage.obj = 2;// some gift can be claimed
			if(boxArray[0]){
				msgMessage.arg1 = 1;// VIP1 gift can be claimed
			}
		}
		GameMain.getInstance().sendMsgToMainThread(msgMessage);
	}

	/**
	 * Each 13200 reply replaces this array with the server's, so from then on its length follows
	 * the reply rather than 14.
	 */
	boolean[] boxArray = new boolean[14];
	/**
	 * This all-false reference is used only by the Arrays.equals check in sendToPlayerInfo.
	 */
	boolean[] defArray = new boolean[] { false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false };
	/**
	 * Holds the one-based gift number sent with the claim request. It is recomputed from the
	 * view's zero-based index on each click.
	 */
	private int vipBoxIndex = 0;

	private void setButtonsOnClickListener() {
		// view privileges
		getViewInterface().setSeePrivilege_btnOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						VIPViewCreator.showPGcard(1);
						if (Log.enable) {
							Log.i("VipGiftBag", "\u6253\u5f00VIP\u7279\u6743");
						}
					}
				});
		// claim gift pack
		getViewInterface().setGetGiftbag_btnOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int playerVipLevel = GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData()
								.getVipLevel();
						int GiftIndex = getViewInterface().getGiftIndex();
						vipBoxIndex = getViewInterface().getGiftIndex() + 1;
						
						// Gift 13 at VIP 13 also needs a game step of at least 4000. This check
						// runs before the zero-level check.
						if(vipBoxIndex==13 && playerVipLevel==13 && GameModel.getInstance()
								.getModelDataRoot().getPlayerInfoData().getGameStep() < 4000){
							ToastMgr.getInstance().showToast("\u60a8\u5fc5\u987b\u6253\u8d25\u534e\u4f57\u624d\u53ef\u9886\u53d6");
						}else if (playerVipLevel == 0) {
							ToastMgr.getInstance().showToast("\u60a8\u7684VIP\u7b49\u7ea7\u4e0d\u8db3");
						} else {
							// A false slot at a covered level means the gift was already taken.
							// Only gift 1 may pass, and only while the view's re-claim flag is
							// set. Example: at VIP 3, index 1 with boxArray[1] false shows the
							// toast and returns. A false slot above the player's level shows the
							// level toast instead. A true slot falls through to the request
							// whatever the level, so the server decides.
							if ((GiftIndex + 1 <= playerVipLevel)
									&& !boxArray[GiftIndex]) {
								if(vipBoxIndex!=1){
									ToastMgr.getInstance().showToast("\u60a8\u5df2\u7ecf\u9886\u53d6\u8fc7\u8be5\u793c\u5305");
									return;
								}else{
									if(!getViewInterface().getRewardAgain()){
										ToastMgr.getInstance().showToast("\u60a8\u5df2\u7ecf\u9886\u53d6\u8fc7\u8be5\u793c\u5305");
										return;
									}else if (Log.enable) {
										Log.i("viptoast", "\u53ef\u4ee5\u8865\u9886");
									}
								}
							} else if((GiftIndex + 1 > playerVipLevel)
									&& !boxArray[GiftIndex]){
								ToastMgr.getInstance().showToast(
										"\u60a8\u7684VIP\u7b49\u7ea7\u4e0d\u8db3\uff0c\u65e0\u6cd5\u9886\u53d6");
								return;
							}
							boolean boxIsChecked = getViewInterface()
									.getBoxIsCheck();
							if (Log.enable) {
								Log.i("giftBag", "giftIndex=" + vipBoxIndex + " boxIsChecked=" + boxIsChecked);
							}
							// When gift 1 is being re-claimed, the checkbox value is forced to
							// false before the request is sent.
							if(getViewInterface().getRewardAgain() &&  vipBoxIndex == 1){
								boxIsChecked = false;
							}
							GameMain.getInstance()
									.sendMsgToServerCheckWaiting(
											ProtocolDefine
													.makeProtocolMsg(
															3201,
															vipBoxIndex,
															boxIsChecked),
											13201);
						}
					}
				});
		// go to recharge
		getViewInterface().setToRecharge_btnOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						VIPViewCreator
								.showPGcard(1);
						// Posts message -2203 to the main thread right after showing the privilege
						// card.
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory
										.creatMessage(-2203));
					}
				});
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(13201)
		public void onReceiver_get_charge_gift_resp(Message msg) {
			JSONArray ja = (JSONArray) msg.obj;
			if (ja.optInt(0) == 0) {
				// Index 1 echoes the one-based gift number, so it must lie between 1 and the array
				// length. The zero-based slot is cleared.
				boxArray[ja.optInt(1) - 1] = false;
				getViewInterface().changeGetRewardBtn();
				// For the gift 1 re-claim, a fixed message is shown and the view's re-claim flag
				// is reset. The reward lookup below is skipped.
				if(ja.optInt(1)==1 && getViewInterface().getRewardAgain()){// re-claiming the VIP1 gift
					MsgDialog.getInstance().OpenMessage("\u606d\u559c\u60a8\u6210\u529f<font color=\"#FFFBCC\">\u8865\u9886</font>VIP1\u793c\u5305\u5956\u52b1\uff1a<font color=\"#FFFBCC\">\u5a75\u513f</font>");
					getViewInterface().setRewardAgain(false);
				}else{
					// Local gift data is looked up with the same zero-based index that was just
					// cleared.
					ChargeGiftRaw raw = ChargeGiftRawDataMgr.getInstance()
							.getChargeGiftRaw(ja.optInt(1) - 1);
					// This sends a request for player info using sendMsgToServer rather than the
					// waiting variant used for the gift requests.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(800),
							10800);// request player info
					StringBuffer rewardMsg = new StringBuffer();
					// Builds the reward list in the order gold, silver, military merit, prestige.
					// Each separator is added only when some item is already in the list.
					if (raw.getGl() != 0) {
						rewardMsg.append(String.format("%s\u91d1\u5e01", raw.getGl()));
					}
					if (raw.getSl() != 0) {
						if (raw.getGl() != 0)
							rewardMsg.append(String.format(",%s\u94f6\u5e01", raw.getSl()));
						else
							rewardMsg.append(String.format("%s\u94f6\u5e01", raw.getSl()));
					}
					if (raw.getJg() != 0) {
						// The test checks the buffer length rather than a single field, so the
						// comma appears whenever gold or silver was already added.
						if (rewardMsg.length() != 0)
							rewardMsg.append(String.format(",%s\u519b\u529f", raw.getJg()));
						else
							rewardMsg.append(String.format("%s\u519b\u529f", raw.getJg()));
					}
					if (raw.getWw() != 0) {
						if (rewardMsg.length() != 0)
							rewardMsg.append(String.format(",%s\u5a01\u671b", raw.getWw()));
						else
							rewardMsg.append(String.format("%s\u5a01\u671b", raw.getWw()));
					}
					// Equipment names are joined with no separator between them. Empty inner
					// arrays are skipped, and only the first entry of each inner array is used as
					// the equipment id. Once eq is non-empty, this section always appends a
					// period: after a separator and the names, or on its own when no name was
					// built.
					if (raw.getEq().length != 0) {
						String eqStr = "";
						for (int i = 0; i < raw.getEq().length; i++) {
							if (raw.getEq()[i].length != 0)
								eqStr += EquipmentRawDataMgr.getInstance()
										.getData(Integer.valueOf(raw.getEq()[i][0])).getName();
						}
						if (!eqStr.equals("") && !eqStr.equals(null)
								&& !eqStr.equals("null")) {
							if (Log.enable) {
								Log.i("giftBox", "\u5956\u52b1\u88c5\u5907\u5217\u8868\u4e3a" + ":" + eqStr);
							}
							rewardMsg.append(String.format("\uff0c%s.", eqStr));
						} else {
							if (Log.enable) {
								Log.i("giftBox", "\u5956\u52b1\u88c5\u5907\u5217\u8868\u4e3a\u7a7a");
							}
							rewardMsg.append(String.format("."));
						}

					}
					// Each general appends its own separator, name and period. Two generals
					// therefore give two separator-name-period groups.
					if (raw.getGen().length != 0) {
						for (int i = 0; i < raw.getGen().length; i++) {
							String generalName = GeneralRawDataMgr
									.getInstance().getData(raw.getGen()[i])
									.getName();
							rewardMsg.append(String.format("\uff0c%s.", generalName));
						}
					}
					// Items are comma-separated and the last one ends with a period. The
					// single-item branch gives the same output as the last-item branch. Example:
					// entries 3 and 5 give 3 plus suffix, a comma, then 5 plus suffix and a
					// period.
					if (raw.getZh().length != 0) {
						for (int i = 0; i < raw.getZh().length; i++) {
							String zhName = raw.getZh()[i] + "\u7ea7\u6218\u9b42";
							if (raw.getZh().length == 1) {
								rewardMsg.append(String.format("%s.", zhName));
							} else if (i >= 0 && i < (raw.getZh().length - 1)) {
								rewardMsg.append(String.format("%s,", zhName));
							} else {
								rewardMsg.append(String.format("%s.", zhName));
							}
						}
					}
					if (raw.getSg().length != 0) {
						for (int i = 0; i < raw.getSg().length; i++) {
							// Only index 1 of each inner array goes into the text, so every inner
							// array needs at least two entries.
							String zhName = raw.getSg()[i][1] + "\u7ea7\u79c0\u5973";
							if (raw.getSg().length == 1) {
								rewardMsg.append(String.format("%s.", zhName));
							} else if (i >= 0 && i < (raw.getSg().length - 1)) {
								rewardMsg.append(String.format("%s,", zhName));
							} else {
								rewardMsg.append(String.format("%s.", zhName));
							}
						}
					}
					String.format(
							"\u606d\u559c\u60a8\u9886\u53d6\u4e86<font color=\"#d97122\">VIP%1$s</font>\u793c\u5305\uff0c\u83b7\u5f97\u4e86%2$s",
							ja.optString(1), "<font color=\"#ffd801\">"
									+ rewardMsg.toString() + "</font>");
					// The gift number is passed as the reply's string and parsed to an int inside
					// showgetGiftSuccessMessage.
					showgetGiftSuccessMessage(ja.optString(1),
							rewardMsg.toString());
				}
			} else if (ja.optInt(0) == 1) {
				ToastMgr.getInstance().showToast("\u60a8\u5df2\u9886\u53d6\u8fc7\u8be5\u5b9d\u7bb1");
			} else if (ja.optInt(0) == 2) {
				ToastMgr.getInstance().showToast("\u60a8\u7b49\u7ea7\u4e0d\u591f");
			} else {
				ToastMgr.getInstance().showToast("\u975e\u6cd5\u64cd\u4f5c");
			}
		}

		@BindToMessage(13200)
		public void onReceiver_get_charge_gift_info_resp(Message msg) {
			Log.i("giftBox", "_controller_\u6536\u5230\u66f4\u65b0box\u6570\u7ec4   msg=" + msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			String string = ja.optString(1);
			boxArray = GameModel.getGson().fromJson(string, boolean[].class);
			// This handler only ever sets the re-claim flag to true. It does so when index 2 is
			// true and slot 0 is false.
			if(ja.optBoolean(2)){// s_ans_bu_ling
				if(!boxArray[0]){
					getViewInterface().setRewardAgain(true);
				}
			}
			// The array is handed to the view before initUI builds the UI from it.
			getViewInterface().setBoxArray(boxArray);
			getViewInterface().initUI(boxArray);
		}

	}

	/**
	 * Shows the success dialog for the given gift number with the reward text. On confirm, the
	 * dialog closes and the super VIP popup may open: for gift 7 when the configured login-setting
	 * URL has the prefix checked below, otherwise for gift 5.
	 */
	public void showgetGiftSuccessMessage(final String vipGiftBagLev,
			final String reward) {
		// Parsing happens first, so a gift string that is not an integer throws before any dialog
		// state changes.
		final int vipBagLevel = Integer.parseInt(vipGiftBagLev);
		final MsgDialog msg = MsgDialog.getInstance();
		// The shared dialog singleton is reconfigured on each call: its cancel action is cleared
		// and its close icon is hidden.
		msg.setCancel(null);
		msg.setCloseIcon(View.GONE);
		msg.setMessage(String.format(
				"\u606d\u559c\u60a8\u9886\u53d6\u4e86<font color=\"#d97122\">VIP%1$s</font>\u793c\u5305\uff0c\u83b7\u5f97\u4e86%2$s",
				vipBagLevel, "<font color=\"#ffd801\">" + reward + "</font>"));
		msg.setConfirm("").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msg.close();
				Log.i("gg", Config.instance().get_QD_Partition_Login_Setting_Url());
				if (Config.instance()
						.get_QD_Partition_Login_Setting_Url().startsWith("http://ios")) {
					if (vipBagLevel == 7) {
						showSuperVipMsg();
					}
				} else {
					if (vipBagLevel == 5) {
						showSuperVipMsg();
					}
				}
			}
		});
		msg.show();
	}

	/**
	 * Inflates the open_super_vip_view layout and shows it as a popup window on the game stage.
	 */
	public void showSuperVipMsg() {
		OpenSuperVipView v = (OpenSuperVipView) GameMain
				.getInstance()
				.getActivity()
				.getLayoutInflater()
				.inflate(R.layout.open_super_vip_view,
						null);
		GameMain.getInstance().getGameStage().setPopupWindow(v, true);
	}
}
