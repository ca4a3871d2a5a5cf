/*
 * Drives the appoint (委派) page. Each time the view attaches, the inner BindProcessor is bound to
 * model data and messages, and it is unbound on detach, so its handlers only touch the view while
 * the view is attached. On first attach the controller stores a per-server, per-player preference
 * flag and installs one click listener for appoint, confirm, sell and CD clearing. Server replies
 * and model changes (merchant list, type-4 CD, silver) flow through the processor into refresh
 * calls on IAppointView.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.common.IntegerArrayList;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AppointViewController extends GameViewControllerBase<IAppointView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built around the same processor it later binds, so a single processor
	 * instance serves every attach/detach cycle.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	/**
	 * Reset to 0 before each appoint click and set from index 2 of a successful 10510 reply.
	 */
	private int comeMerchantRawId = 0;

	public AppointViewController(IAppointView baseView) {
		super(baseView);
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Removes both the data and message bindings made on attach.
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// 首次打开界面时，标记委派按钮的闪烁已显示过
		writeEnterInfo();
		// The ids are tested with separate ifs rather than else-if, and each button id matches one
		// branch.
		getViewInterface().setAppointOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.appoint_btn_appoint) {
					comeMerchantRawId = 0;
					getViewInterface().ForAppoint();
				}
				if (v.getId() == R.id.appoint_btn_confirm) {
					// -1 is the same value the sell reply passes, as opposed to an equipment id
					// taken from a delegate reply.
					getViewInterface().RefreshEquipment(-1);
				}

				if (v.getId() == R.id.appoint_btn_sell) {
					getViewInterface().SellEquipment();
				}
				if (v.getId() == R.id.appoint_iv_delcd) {
					int price = getViewInterface().clearPrice();
					// A price of 0 or below only shows a dialog and sends nothing to the server.
					if (price <= 0) {
						MsgDialog.getInstance().OpenMessage("您的CD已经清除，谢谢");
					} else {
						final SharedPreferences sp = PreferenceManager.getInstance();
						// Preference "103" defaults to true, so the confirmation dialog appears
						// unless false has been stored.
						boolean recuiteSecondCorfirm = sp.getBoolean("103", true);
						if (!recuiteSecondCorfirm) {// 二次确认未打开，直接操作
							// Both branches send the same protocol message with the same 11902
							// argument; the setting only decides whether a confirmation dialog
							// comes first.
							GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(1901, 40),
									11902);
						} else {// 二次确认打开，弹出二次提示窗口
							// For a price of 20 the dialog reads "确定要花费20金币清除CD？", with the amount
							// shown in yellow.
							String confirmMsg = String
									.format("确定要花费<font color=\"#FFFF00\">%s金币</font>清除CD？", price);
							MsgDialog.getInstance().OpenConfirm(confirmMsg,
									ProtocolDefine.makeProtocolMsg(1901, 40),
									11902);
						}
					}
				}

			}
		});
	}

	/**
	 * With server id 3 and player 1001 the key is "3_flicker_shop_weipai_button_1001". It is
	 * written only when absent, so an existing value is never overwritten, and commit writes
	 * synchronously.
	 */
	public void writeEnterInfo() {
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		SharedPreferences sp = PreferenceManager.getInstance();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		String flickerKey = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_weipai_button_" + playerId;
		if (!sp.contains(flickerKey)) {
			SharedPreferences.Editor editor = sp.edit();
			// 存储1，表示闪烁已经显示过一次
			editor.putInt(flickerKey, 1);
			editor.commit();
		}
	}

	/**
	 * isBindValid always returns true, so binding is governed only by the attach/detach calls on
	 * _bindManager.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable) {
				Log.e("SeigeCityController", "RECEIVE_GAME_SETTING_CHARGED");
			}

			// Both conditions must hold: the callback dialog must be open and the "edce" parameter
			// must have changed.
			if (getViewInterface().isCallbackDialogOpen() && GameSetting.getInstance().isSpecifyParamChanged("edce")) {
				ToastMgr.getInstance().showToast("活动参数已发生变化");

				getViewInterface().refreshCallInfo();
			}
		}

		/** 委派请求返回，刷新装备 */
		@BindToMessage(10510)
		public void receive_Delegate_delegate_resp(Message msg) {
			if (Log.enable) {
				Log.e("shop", "receive_Delegate_delegate_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;
			// Index 0 is the result code; optInt yields 0 for a missing index, so an empty array
			// takes the success branch with eId and comeMerchantRawId both 0.
			int ret = ja.optInt(0);
			switch (ret) {
				case 0:
					int eId = ja.optInt(1);
					getViewInterface().RefreshEquipment(eId);
					comeMerchantRawId = ja.optInt(2);
					if (Log.enable) {
						Log.i("TIGER", "comeMerchantRawId" + comeMerchantRawId);
					}
					break;
				case 1:
					// Result 1 posts -709 to the main thread instead of refreshing the view.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-709));
					break;

				default:
					break;
			}
		}

		/** 委派召唤请求返回 */
		@BindToMessage(10515)
		public void receive_Delegate_delegate_call_resp(Message msg) {
			if (Log.enable) {
				Log.e("shop", "receive_Delegate_delegate_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;
			int ret = ja.optInt(0);
			// Only codes 1 and 2 produce a toast; success and unknown codes leave the view
			// unchanged.
			switch (ret) {
				// 成功
				case 0:
					ja.optInt(1);
					break;
					// 金币不足
				case 1:
					ToastMgr.getInstance().showToast("金币不足");
					break;
					// vip等级不足
				case 2:
					ToastMgr.getInstance().showToast("你vip等级不够");
					break;
				default:
					break;
			}
		}

		/** 出售装备返回 */
		@BindToMessage(10503)
		public void receive_equipment_sell_resp(Message msg) {
			if (Log.enable) {
				Log.e("WareHouseViewController", "receive_equipment_sell_resp");
			}

			JSONArray ja = (JSONArray) msg.obj;
			ja.optInt(1);
			int ret = ja.optInt(0);
			// Only result 0 refreshes the view; other codes are ignored silently.
			switch (ret) {
			// 成功

				case 0:
					// 传-1刷新界面
					getViewInterface().RefreshEquipment(-1);
					break;

				default:
					break;
			}

		}

		@BindToData("de.mil")
		public void update_delegate_merchantIdList(IntegerArrayList oldValue, IntegerArrayList newValue, Object[] ext) {
			if (Log.enable) {
				Log.e("delegate", "delegate_merchantIdList");
			}

			// The old and new lists are ignored; the view rebuilds itself from its own data.
			getViewInterface().RefreshAppoint();
		}

		/** CD变化 */
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] ext) {
			if (Log.enable) {
				Log.e("AppointViewController", "update_cd_cdList_E ");
			}
			CdInfo record = newValue;
			// Only CD records of type 4 affect this page, whereas the shop page reacts to type 7.
			if (record.getType() == 4) {
				getViewInterface().CDInfoChange();
			}
		}

		@BindToData("pi.sl")
		public void updateSilver(int oldValue, int newValue, Object[] ext) {
			getViewInterface().RefreshSilver(newValue);
		}

	}
}
