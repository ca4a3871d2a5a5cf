/*
 * Runs the tour screen: on each attach it binds a private handler for messages 14800 and 14801 and
 * asks the server for activity and player data, and on detach it unbinds. Each reply is a JSON
 * array holding a result code and a payload object. On success the handler turns the payload
 * fields into primitive arrays with Gson and pushes them into the view interface. On any other
 * result it shows a toast. The discount is written to a static field that other code can read.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游历主界面控制器
 */
public class TourMainViewControlller extends GameViewControllerBase<ITourMainView> {

	public TourMainViewControlller(ITourMainView viewInterface) {
		super(viewInterface);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager gets the same processor that the attach hook later binds, so both refer to one
	 * handler object.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// Binding happens before the two requests below so the handler for 14800/14801 is
		// registered before any reply can arrive.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// 请求活动信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4800),14800);
		// 请求活动玩家信息
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4801),14801);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Every handler registered on attach is dropped here, so a later attach binds again and
		// re-sends both requests.
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(14800)
		public void receive_tour_activity_info_resp(Message msg){
			// The reply is a JSONArray: element 0 is the result code and element 1 is the payload
			// object.
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if( resultCode == 0 ){//成功
				JSONObject jo = ja.optJSONObject(1);
				long startTimeStame = jo.optLong("aot");// 活动开启时间戳
				long endTimeStame = jo.optLong("act");// 活动结束时间戳
				int timeStampVersion = jo.optInt("aet");// 当前活动id
				JSONArray scoreJa = jo.optJSONArray("adpml");//活动每一档的积分
				// Gson parses the array's JSON text, so a payload of [10,30,60] becomes an int[]
				// of length 3.
				int[] activityScoreArray =GameModel.getGson().fromJson(scoreJa.toString(), int[].class);
				// 活动信息更新
				getViewInterface().updateActivityInfo(startTimeStame, endTimeStame, activityScoreArray);
				
				//设置游历奖励道具
				JSONArray rewardGoods = jo.optJSONArray("arl");
				int[][][] tourRewardGoodsArray = GameModel.getGson().fromJson(rewardGoods.toString(), int[][][].class);
				getViewInterface().setTourRewardGoodsArray(tourRewardGoodsArray);
				
				getViewInterface().setTimeStampVersion(timeStampVersion);
				
				JSONArray archaeologyGoods = jo.optJSONArray("aarl");
				// optInt gives 0 when "ad" is absent, and this static value stays set after the
				// screen closes.
				TourDiscountHelp.discount = jo.optInt("ad");
				
				int[][][] archaeologyRewardGoodArray = GameModel.getGson().fromJson(archaeologyGoods.toString(), int[][][].class);
				getViewInterface().setArchaeologyRewardGoodArray(archaeologyRewardGoodArray);
				
			} else {//非法操作
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(Message msg){
			JSONArray ja = (JSONArray) msg.obj;
			int resultCode = ja.optInt(0);
			if( resultCode == 0 ){
				JSONObject jo = ja.optJSONObject(1);
				// isNull is true for a missing key or a JSON null, so only fields the server sent
				// update the view and the others keep their values.
				if(!jo.isNull("cp")){//游历道具
					int tourGoodsNum = jo.optInt("cp");
					getViewInterface().updateTourGoodsNum(tourGoodsNum);
				}
				if(!jo.isNull("ap")){//考古道具数量
					int archaeologyGoodsNum = jo.optInt("ap");
					getViewInterface().updateArchaeologyGoodsNum(archaeologyGoodsNum);
				}
				if(!jo.isNull("pdpl")){//积分档列表
					JSONArray scoreJa = jo.optJSONArray("pdpl");//每一档的积分
					int[] integralArray =GameModel.getGson().fromJson(scoreJa.toString(), int[].class);
					getViewInterface().updateIntegralArray(integralArray);
				}
			} else {//非法操作
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
	
}
