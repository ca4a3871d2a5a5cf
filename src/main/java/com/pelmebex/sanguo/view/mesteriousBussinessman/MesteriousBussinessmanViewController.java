/*
 * Loads and shows a limited-time shop activity and reports the outcome of buy attempts. When the
 * view attaches, the controller registers its inner BindProcessor with BindManager and sends three
 * requests. The replies reach the BindProcessor methods whose @BindToMessage number matches. Each
 * reply is a JSONArray with a result code at index 0 and, on success, a JSON object at index 1,
 * which Gson parses into a model class and hands to the view interface. Detaching unbinds
 * everything, so handlers only run while the view is attached.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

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
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityPlayerInfoModelData;
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivitySystemInfoModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 神秘商人
 */
public class MesteriousBussinessmanViewController extends GameViewControllerBase<IMesteriousBussinessmanView> {
	private static final String TAG = MesteriousBussinessmanViewController.class.getSimpleName();
	
	/**
	 * One instance serves as both the processor given to BindManager and the bindable registered
	 * with it, so every binding below points at this same object.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	/**
	 * Holds the config parsed from the latest successful 15400 reply. It stays null until the
	 * first success and is replaced on each later one, including the re-fetch triggered by buy
	 * result code 4.
	 */
	private HungryShopActivityModelData hungryShopActivityModelData = null;
	
	public MesteriousBussinessmanViewController(IMesteriousBussinessmanView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding is done before the requests below are sent, so the handlers are registered by
		// the time any reply can be dispatched.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 发送拉取请求
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5400), 15400);
		// Each request is paired with the number one BindProcessor handler is bound to: 5400 with
		// 15400, 5401 with 15401 and 5402 with 15402.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5401), 15401);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5402), 15402);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes both bindings made on attach, so replies that arrive after detach reach no
		// handler. A later attach binds again and re-sends the requests.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@BindToMessage(15400)
		public void receive_hungry_shop_activity_config_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_hungry_shop_activity_config_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			// JSONArray.optInt gives 0 when index 0 is missing or not numeric, and 0 is the
			// success branch.
			final int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			if (resultCode == 0) { // 成功
				JSONObject jo = ja.optJSONObject(1);
				// The parsed model is stored in the field before init, so the controller keeps the
				// same data the view was initialised with.
				hungryShopActivityModelData = GameModel.getGson().fromJson(jo.toString(), HungryShopActivityModelData.class);
				getViewInterface().init(hungryShopActivityModelData);
			} else if (resultCode == -1){ // 活动已结束
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage("活动已结束");
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-211, 14));
						GameMain.getInstance().getGameStage().setMainWindow(null, false);
						msgDialog.close();
					}
				};
				msgDialog.setConfirm("确定").setOnClickListener(listener);
				msgDialog.setCancel(null);
				msgDialog.setCloseIcon(View.GONE);
				msgDialog.show();
			}
		}
		
		@BindToMessage(15401)
		public void receive_hungry_shop_activity_sys_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_hungry_shop_activity_sys_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			final int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			if (resultCode == 0) { // 成功
				JSONObject jo = ja.optJSONObject(1);
				HungryShopActivitySystemInfoModelData systemInfoModelData = GameModel.getGson().fromJson(jo.toString(), HungryShopActivitySystemInfoModelData.class);
				// Only the current sold-count value from the system info reaches the view.
				getViewInterface().updateGoodsNumber(systemInfoModelData.getCurItemSellNum());
			}
		}
		
		@BindToMessage(15402)
		public void receive_hungry_shop_activity_player_info_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_hungry_shop_activity_player_info_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			final int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			if (resultCode == 0) { // 成功
				JSONObject jo = ja.optJSONObject(1);
				HungryShopActivityPlayerInfoModelData playerInfoModelData = GameModel.getGson().fromJson(jo.toString(), HungryShopActivityPlayerInfoModelData.class);
				// Player info feeds two separate view updates, the last-buy times and the per-item
				// buy counts.
				getViewInterface().updateLastBuyTime(playerInfoModelData.getLastBuyTimeList());
				getViewInterface().updateBuyNumberList(playerInfoModelData.getBuyNumberList());
			}
		}
		
		@BindToMessage(15403)
		public void receive_hungry_shop_activity_buy_item_resp(Message msg) {
			if (Log.enable) {
				Log.e(TAG, "receive_hungry_shop_activity_buy_item_resp");
			}
			JSONArray ja = (JSONArray) msg.obj;
			final int resultCode = ja.optInt(0);
			if (Log.enable) {
				Log.d(TAG, "resultCode[" + resultCode + "]");
			}
			// On success the buy button is also disabled, so the view cannot send another buy
			// straight away.
			if (resultCode == 0) { // 成功
				getViewInterface().showSuccessTips();
				getViewInterface().disableRobbuyBtn();
			} else if(resultCode == 1) { // 冷却中
				ToastMgr.getInstance().showToast("购买时间冷却中，请稍后再试");
			} else if(resultCode == 2) { // 不提示
				
			} else if(resultCode == 3) { // 当前商品已抢购完
				ToastMgr.getInstance().showToast("当前商品已抢购完，不能再购买");
			} else if(resultCode == 4) { // 活动发生了改变
				ToastMgr.getInstance().showToast("活动信息已发生改变,请更新后再试");
				// 重新发送拉取请求
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5400), 15400);
				// The config request goes out before the view is marked changed; when its reply
				// succeeds, the 15400 handler calls init again with the fresh data.
				getViewInterface().setConfigChanged();
			} else if(resultCode == 5) { // 当前时间段不在活动范围内
				ToastMgr.getInstance().showToast("当前不在抢购时间内");
			} else if(resultCode == 11) { // 金币不足
				ToastMgr.getInstance().showToast("金币不足");
			} else if(resultCode == 12) { // 银币不足
				ToastMgr.getInstance().showToast("银币不足");
			} else if(resultCode == 13) { // 军功不足
				ToastMgr.getInstance().showToast("军功不足");
			} else if(resultCode == 14) { // 威望不足
				ToastMgr.getInstance().showToast("威望不足");
			} else if(resultCode == 16) { // 魂石不足
				ToastMgr.getInstance().showToast("魂石不足");
			} else if(resultCode == 17) { // 战魂不足
				ToastMgr.getInstance().showToast("战魂不足");
			} else if(resultCode == 19) { // 荣誉不足
				ToastMgr.getInstance().showToast("荣誉不足");
			} else if(resultCode == 20) { // 战绩不足
				ToastMgr.getInstance().showToast("战绩不足");
			} else if(resultCode == 21) { // 军令不足
				ToastMgr.getInstance().showToast("军令不足");
			} else if(resultCode == 22) { // 银币不足
				ToastMgr.getInstance().showToast("银币不足");
			} else if(resultCode == 23) { // 仕女图碎片不足
				ToastMgr.getInstance().showToast("仕女图碎片不足");
			} else if(resultCode == 24) { // 徽章碎片不足
				ToastMgr.getInstance().showToast("徽章碎片不足");
			} else if(resultCode == 25) { // 高级仕女图碎片不足
				ToastMgr.getInstance().showToast("高级仕女图碎片不足");
			} else if(resultCode == 26) { // 蓝命魂不足
				ToastMgr.getInstance().showToast("蓝命魂不足");
			} else if(resultCode == 27) { // 紫命魂不足
				ToastMgr.getInstance().showToast("紫命魂不足");
			} else if(resultCode == 28) { // 兽羽不足
				ToastMgr.getInstance().showToast("兽羽不足");
			} else if(resultCode == 29) { // 珠贝不足
				ToastMgr.getInstance().showToast("珠贝不足");
			} else if(resultCode == 30) { // 森木不足
				ToastMgr.getInstance().showToast("森木不足");
			} else if(resultCode == 31) { // 美玉不足
				ToastMgr.getInstance().showToast("美玉不足");
			} else if(resultCode == 32) { // 赤铜不足
				ToastMgr.getInstance().showToast("赤铜不足");
			} else if(resultCode == 33) { // 神武点不足
				ToastMgr.getInstance().showToast("神武点不足");
			} else if(resultCode == 34) { // 军团功勋不足
				ToastMgr.getInstance().showToast("军团功勋不足");
			} 
		}
		
		@Override
		public boolean isBindValid() {
			// Always valid, so these bindings end only through unbindAll on detach.
			return true;
		}
		
	}
}
