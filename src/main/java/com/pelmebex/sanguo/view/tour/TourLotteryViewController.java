/*
 * Drives the lottery view from two server replies, one for message 14801 and one for 14802,
 * through the inner BindProcessor. The processor is bound to data and messages each time the view
 * is attached, and everything is unbound on detach. Reply 14801 passes the "cp" count to the view.
 * Reply 14802 either animates one reward or shows a batch view. On result codes 1 and -1 it shows
 * a dialog or a toast instead.
 */
package com.pelmebex.sanguo.view.tour;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class TourLotteryViewController  extends GameViewControllerBase<ITourLotteryView>{
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	
	public TourLotteryViewController(ITourLotteryView viewInterface) {
		super(viewInterface);
		// The same processor is passed to the BindManager constructor and to both bind calls in
		// onViewAttachedToWindow.
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();

	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding on every attach and calling unbindAll on detach ties the handlers to the
		// attach/detach cycle.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() {
			// Validity never depends on view state, so the processor stays bound until unbindAll
			// runs.
			return true;
		}
		
		@BindToMessage(14801)
		public void receive_tour_activity_player_info_resp(Message message){
			// message.obj must be a JSONArray, or the cast throws. Element 0 is a result code, and
			// 0 means success.
			JSONArray mess = (JSONArray) message.obj;
			int result = mess.optInt(0);
			
			if(result == 0){
				JSONObject goodsObj = mess.optJSONObject(1);
				// If "cp" is missing or JSON null, nothing is shown and no extra message is
				// posted.
				if(!goodsObj.isNull("cp")){
					int tourGoodsNum = goodsObj.optInt("cp");
					getViewInterface().showCostGoodsView(tourGoodsNum);
					// Below the cost of one tour (the discount value, or 100 without a discount),
					// one extra message is posted to the main thread. The view still shows the
					// count first.
					if(tourGoodsNum < (TourDiscountHelp.discount != 0 ? TourDiscountHelp.discount : 100)){
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212, 12));
					}
				}
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		
		@BindToMessage(14802)
		public void receive_tour_get_reward_resp(Message message){
			JSONArray mess = (JSONArray) message.obj;
			int result = mess.optInt(0);
			
			if(result == 0){
				JSONArray rewardsArray = mess.optJSONArray(1);
				if(Log.enable)Log.i("receive_tour_get_reward_resp", "rewardsArray="+rewardsArray.toString());
				final int rewardsLength = rewardsArray.length();
				
				// One reward arrives as [rewardIndex, isGetArchaeology, archaeologyGoodNum]. All
				// three values are set on the view before startAnim is called.
				if(rewardsLength == 1){
					JSONArray singleArray = rewardsArray.optJSONArray(0);
					if(Log.enable)Log.i("receive_tour_get_reward_resp", "singleArray="+singleArray.toString());
					int rewardIndex = singleArray.optInt(0);
					boolean isGetArchaeology = singleArray.optBoolean(1);
					int getArchaeologyGoodNum = singleArray.optInt(2);
					
					getViewInterface().setIsGetArchaeology(isGetArchaeology);
					getViewInterface().setGetArchaeologyGoodNum(getArchaeologyGoodNum);
					getViewInterface().setRewardIndex(rewardIndex);
					getViewInterface().startAnim();
				}else{
					// Any length other than 1 goes here, an empty array included.
					getViewInterface().showBatchView(rewardsArray);
				}
			
			}else if (result==1){
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("活动参数已改变，请重新打开游历考古界面");
				msg.setCancel(null);
				msg.setConfirm("确定").setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						msg.close();
						GameMain.getInstance().getGameStage().setPopupWindow(null,false);
						GameMain.getInstance().getGameStage().setMainWindow(null,false);
					}
				});
				msg.show();
				
			}else if(result==-1){
				ToastMgr.getInstance().showToast("非法操作");
				getViewInterface().setCloseBtnEnable(true);
			}
		}
	}
}
