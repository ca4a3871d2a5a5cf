/*
 * Drives the shop page. Binding follows the same attach/detach pattern as the appoint page. In
 * addition, every attach requests protocol 509 and, at level 20 or above, protocol 605, whose
 * 10609 reply supplies the limited pack's last get time. The click listener buys warehouse space
 * or the selected item, and a local check on the limited resource pack blocks purchases before the
 * daily refresh. Purchase replies and model changes (capacity, limit counts, type-7 CD, gold,
 * settings) refresh IShopView.
 */
package com.pelmebex.sanguo.view.item.shop;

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
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopViewController extends GameViewControllerBase<IShopView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ShopViewController(IShopView baseView) {
		super(baseView);
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// Sent on every attach, not only the first, so shop data is re-requested each time the
		// page is shown.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(509), 10511);
		// 请求限量物品信息
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= 20) {
			// Below level 20 no 605 request is sent here, so setLastGetTimeAndInitRefreshTime is
			// not reached through this path.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(605), 10609);
		}
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// 首次打开界面时，标记购买按钮的闪烁已显示过
		writeEnterInfo();
		// Uses else-if, so each click triggers at most one purchase path.
		getViewInterface().setShopViewOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.shop_btn_spacebuy) {
					// 购买仓库位
					if (Log.enable) {
						Log.i("TIGER", "购买仓库位！");
					}
					getViewInterface().buyWareHouseSpace();
				} else if (v.getId() == R.id.shop_btn_buy) {
					// 购买物品
					if (Log.enable) {
						Log.i("TIGER", "购买商品！");
					}
					// The match is on the exact display name; every other item is bought without
					// the time check.
					if (getViewInterface().getEquipmentName().equals("限量资源包")) {
						// Fails locally with the same text the server sends for result code 2.
						if (getViewInterface().isPurchaseLimiteResoucePackage()) {
							getViewInterface().buyEquipmentRaw();
						} else {
							ToastMgr.getInstance().showToast("请在22:00刷新后再来购买");
						}
					} else {
						getViewInterface().buyEquipmentRaw();
					}

				}
			}
		});
	}

	public void writeEnterInfo() {
		GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		SharedPreferences sp = PreferenceManager.getInstance();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// The key differs from the appoint page's key only in its middle text, so the two flags
		// are stored independently.
		String flickerKey = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_buy_button_" + playerId;
		if (!sp.contains(flickerKey)) {
			SharedPreferences.Editor editor = sp.edit();
			// 存储1，表示闪烁已经显示过一次
			editor.putInt(flickerKey, 1);
			editor.commit();
		}
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		// 仓库容量变化
		@BindToData("eq.stc")
		public void updateStoreCapacity(byte oldValue, byte newValue, Object[] ext) {
			if (Log.enable) {
				Log.e("shop", "updateStoreCapacity");
			}
			getViewInterface().RefreshSpace();
		}

		// 商店限购数量列表
		@BindToData("sh.nl")
		public void update_shop_numList(byte[] oldValue, byte[] newValue, Object[] ext) {
			if (Log.enable) {
				Log.e("shop", "update_shop_numList. length : " + newValue.length);
			}

			// Purchase limits are refreshed before space, and both refreshes run whenever the list
			// changes.
			getViewInterface().RefreshRestrictionsPurchase(true);
			getViewInterface().RefreshSpace();
		}

		/** CD变化 */
		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue, Object[] ext) {
			if (Log.enable) {
				Log.e("ShopViewController", "update_cd_cdList_E ");
			}
			CdInfo record = newValue;
			// Only type-7 CD records affect this page.
			if (record.getType() == 7) {
				getViewInterface().CDInfoChange();
			}
		}

		/**
		 * Follows the gold field "pi.gl" and refreshes gold.
		 */
		@BindToData("pi.gl")
		public void updateGold(int oldValue, int newValue, Object[] ext) {
			getViewInterface().RefreshGold(newValue);
		}

		// 购买限量资源包返回结果
		@BindToMessage(10608)
		public void receive_shop_day_package_resp(Message msg) {
			if (Log.enable) {
				Log.e("ShopViewController", "shop_day_package_resp==" + msg.toString());
			}
			JSONArray jsonArray = (JSONArray) msg.obj;
			// Codes outside -1..3 show nothing, and a missing code reads as 0 (success) because
			// optInt defaults to 0.
			int resultCode = jsonArray.optInt(0); // -1非法操作，0服务器处理成功，
													// 1金币不足，2限量不足，3等级不足
			if (Log.enable) {
				Log.e("ShopViewController", "resultCode=" + resultCode);
			}
			if (resultCode == -1) {
				ToastMgr.getInstance().showToast("非法操作");
			} else if (resultCode == 0) {
				// %1$s is filled with the selected resource's text. The follow-up 605 request
				// causes the 10609 handler to reset the refresh time.
				ToastMgr.getInstance().showToast(String.format("成功购买限量资源包，获得%1$s！", getViewInterface().getSelectedResource()));
				// 购买成功，再发请求刷新最新的lastGetTime
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(605), 10609);
			} else if (resultCode == 1) {
				ToastMgr.getInstance().showToast("金币不足");
			} else if (resultCode == 2) {
				ToastMgr.getInstance().showToast("请在22:00刷新后再来购买");
			} else if (resultCode == 3) {
				ToastMgr.getInstance().showToast("等级不足，无法购买");
			}
		}

		/** 获取限量物品信息返回 */
		@BindToMessage(10609)
		public void receive_shop_day_package_info_resp(Message msg) {
			if (Log.enable) {
				Log.e("ShopViewController", "receive_shop_day_package_info_resp==" + msg.toString());
			}
			JSONArray ja = (JSONArray) msg.obj;
			try {
				JSONObject jo = ja.optJSONObject(0);
				// getLong throws JSONException when "lgt" is absent or not numeric; the exception
				// is printed and the view keeps its previous time.
				long lastGetTime = jo.getLong("lgt"); // 上次获取时间
				if (Log.enable) {
					Log.e("ShopViewController", "lastGetTime=" + lastGetTime);
				}
				getViewInterface().setLastGetTimeAndInitRefreshTime(lastGetTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg) {
			if (Log.enable) {
				Log.e("ShopViewController", "RECEIVE_GAME_SETTING_CHARGED");
			}

			// Unlike the appoint page, no dialog-open check is made; any change to "esbce" reloads
			// the shop list.
			if (GameSetting.getInstance().isSpecifyParamChanged("esbce")) {
				ToastMgr.getInstance().showToast("活动参数已发生变化");
				getViewInterface().RefreshShopList();
			}
		}
	}
}
