/*
 * Drives the weekly purchase view by turning server replies into calls on its view interface. The
 * constructor requests discount data (8401) and claim status (8402). BindProcessor's handlers for
 * replies 18401 and 18402 and purchase reply 18403 are bound on attach and unbound on detach. Each
 * reply carries a JSONArray whose first element is a status code.
 */
package com.pelmebex.sanguo.view.weeklyVIP;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WeeklyVIPViewController extends GameViewControllerBase<IWeeklyVIPView>{
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public WeeklyVIPViewController(IWeeklyVIPView view) {
		super(view);
		
		// 获取model 数据
		GameModel.getInstance().getModelDataRoot().getWeekVipModelData(); 
		GameModel.getInstance().getModelDataRoot().getWeekVipInfoModelData();
		//请求动态折扣数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8401),
				18401);
		//请求领取状态
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8402), 
				18402);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding runs on every attach and unbindAll runs on detach, so the handlers are
		// registered only between those two events.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(18401)
		public void receiver_activity_goods_resp(Message msg){
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			// optInt falls back to -1 when the first element is missing, which matches neither
			// branch. Status 0 and status 1 both rebuild the dynamic purchase table.
			int status = ja.optInt(0, -1);
			if (status == 0) {
				getViewInterface().initDynamicWeeklyBuyRaw();
			}else if (status == 1) {
				getViewInterface().initDynamicWeeklyBuyRaw();
		   }
		}
		
		
		@BindToMessage(18402)
		public void receiver_activity_goods_player_info_resp(Message msg){
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			// Only status 0 refreshes the claim status; other codes are ignored.
			int status = ja.optInt(0, -1);
			if (status == 0) {
				getViewInterface().initRewardStatus();
			}
		}
		
		
		@BindToMessage(18403)
		public void receiver_activity_purchase_goods_resp(Message msg){
			Log.i("star", msg.toString());
			JSONArray ja = (JSONArray) msg.obj;
			// Status 0 refreshes the status and confirms the purchase. Codes 1 to 5 each show a
			// specific failure toast: activity changed, already bought this week, VIP level too
			// low, not enough gold, not enough gold coupons. Other codes show nothing.
			int status = ja.optInt(0, -1);
			if (status == 0) {
				getViewInterface().updateRewardStatus();
				ToastMgr.getInstance().showToast("购买成功");
			}else if (status == 1) {
				ToastMgr.getInstance().showToast("活动信息变更，请重新请求活动信息");
			}else if (status == 2) {
				ToastMgr.getInstance().showToast("本周已经购买该商品");
			}else if (status == 3) {
				ToastMgr.getInstance().showToast("VIP等级不够");
			}else if (status == 4) {
				ToastMgr.getInstance().showToast("金币不足");
			}else if (status == 5) {
				ToastMgr.getInstance().showToast("金券不足");
			}
		}
	}
}
