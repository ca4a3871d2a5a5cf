/*
 * Links the shop view to server replies. On attach, it binds the reply handlers and asks the
 * server for the shop state of the current mode; on detach, it unbinds them. The two shop-info
 * replies (11727, 17829) are parsed into a balance and used-count array and passed to the view's
 * shopUpdate. The two purchase replies (11726, 17825) only show a toast for the status code.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorpsShopViewController extends GameViewControllerBase<ICorpsShopView>{

	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	public CorpsShopViewController(ICorpsShopView view) {
		super(view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound before the request is sent, so the reply cannot arrive while nothing
		// is bound.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// The mode flag picks the request, and the reply number passed matches the handler that
		// parses it.
		if(CrossServerTeamUtil.isCompetitionEnterShop) {
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7829), 17829);
		}else {
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1726), 11727);
		}
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// After detach, replies no longer reach the view.
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			// Returning true keeps the bindings live until unbindAll.
			return true;
		}
		
		@BindToMessage(11726)
		public void receiver_upgrade_badge_start_resp(Message msg){
			Log.i("legion", msg.toString());
			org.json.JSONArray array = (org.json.JSONArray) msg.obj;
			// The status is at index 0. When it is missing, the first checks read -1, the -1
			// branch reads 0 and the 2 branch reads 0, so a missing status ends at the generic
			// message.
			if (array.optInt(0, -1) == 0) {
				ToastMgr.getInstance().showToast("兑换成功");
			}else if (array.optInt(0, -1) == 1) {
				ToastMgr.getInstance().showToast("未加入军团");
			}else if (array.optInt(0, -1) == 3) {
				ToastMgr.getInstance().showToast("兑换条件不足");
			}else if (array.optInt(0, -1) == 4) {
				ToastMgr.getInstance().showToast("信息已变化，请重新请求");
			}else if (array.optInt(0, -1) == 5) {
				ToastMgr.getInstance().showToast("已达到可兑换次数最大值");
			}else if (array.optInt(0, 0) == -1) {
				ToastMgr.getInstance().showToast("读取玩家信息失败");
			}else if (array.optInt(0, 0) == 2) {
				ToastMgr.getInstance().showToast("功勋值不足，兑换失败");
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(11727)
		public void receiver_legion_shop_update_req(Message msg){
			Log.i("legion", msg.toString());
			org.json.JSONArray array = (org.json.JSONArray) msg.obj;
			// On success, index 1 holds an object: "bi" is a JSON array string of used counts,
			// decoded with Gson, and "feat" is the balance.
			if (array.optInt(0, -1) == 0) {
				JSONObject obj = array.optJSONObject(1);
				String item_count = obj.optString("bi");
				int exploit = obj.optInt("feat");
				int[] exchangeTimes = AssetsFileLoader.getInstance().getGson().fromJson(item_count, int[].class);
				ICorpsShopView view = getViewInterface();
				view.shopUpdate(exploit, exchangeTimes);
			}
		}
		
		@BindToMessage(17829)
		public void receive_net_team_fight_get_player_shop_info_resp(Message msg) {
			if(Log.enable) Log.e("legion", "receive_net_team_fight_get_player_shop_info_resp");
			
			JSONArray array = (JSONArray) msg.obj;
			if (array.optInt(0, -1) == 0) {
				JSONObject obj = array.optJSONObject(1);
				int money = obj.optInt("mm");
				// The competition reply carries the balance in "mm" and the used counts in "bitl",
				// with the same shape as the legion reply.
				int[] exchangeTimes = GameModel.getGson().fromJson(obj.optString("bitl"), int[].class);
				ICorpsShopView view = getViewInterface();
				view.shopUpdate(money, exchangeTimes);
			}
		}
		
		
		@BindToMessage(17825)
		public void receive_net_team_fight_buy_item_resp(Message msg) {
			if(Log.enable) Log.e("legion", "net_team_fight_buy_item_resp");
			
			JSONArray array = (JSONArray) msg.obj;
			// Only statuses 0, 3 and 4 have their own message; any other status, including a
			// missing one, shows the generic message.
			if (array.optInt(0, -1) == 0) {
				ToastMgr.getInstance().showToast("兑换成功");
			}else if (array.optInt(0, -1) == 3) {
				ToastMgr.getInstance().showToast("天下币不足，兑换失败");
			}else if (array.optInt(0, -1) == 4) {
				ToastMgr.getInstance().showToast("兑换次数为0，兑换失败");
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
