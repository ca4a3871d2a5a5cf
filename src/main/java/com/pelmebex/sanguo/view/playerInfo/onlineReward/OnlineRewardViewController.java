/*
 * Drives the online-reward view from server replies and opens the reward dialog. On each attach it
 * binds a private handler object to data and messages and asks the server for the current state.
 * It also installs a click listener that inflates the dialog with the view's detail plus the claim
 * index; detach unbinds everything. The 12300 reply fills the view's detail and the static
 * OnlineRewardConstant fields, and the 12301 reply reports a claimed amount. Message -5000
 * refreshes an open dialog when the orp setting changes, and -3801 asks for the dialog to open
 * after the next state reply.
 */
package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.OnlineRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.OnlineRewardRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.mainTargetPanel.activityShow.ActivityInfo;

import java.math.BigDecimal;

import org.json.JSONArray;

public class OnlineRewardViewController extends GameViewControllerBase<IOnlineRewardView>
{
    /**************************************************************************/
    @SuppressWarnings("unused")
    private final static String TAG = OnlineRewardViewController.class.getSimpleName();
    /**************************************************************************/
 /**
  * 索引 ，即第几次领取
  * 
  */
 private int _index;
    // rebind binds
    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * Relies on field order: _bindProcessor is initialised on the line above before it is passed
     * here.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    private OnlineRewardDialogView dialogView = null;
    /**
     * Set by the -3801 message and consumed by the next successful 12300 reply, which then opens
     * the dialog itself.
     */
    private boolean isActivityShowComein = false;
    /**************************************************************************/
    public OnlineRewardViewController(IOnlineRewardView viewInterface)
    {
        super(viewInterface);
    }
    /**************************************************************************/
    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow()
    {
        super.onViewDetachedFromWindow();
        // Undoes the bindings made in onViewAttachedToWindow, so the handlers stop firing while
        // detached.
        _bindManager.unbindAll();
    }

    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        // Binding comes before the request, so the 12300 handler is registered before any reply.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // The second argument, 12300, matches the id the update handler below is bound to.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2300), 12300);
        getViewInterface().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A fresh dialog is inflated on each click. The detail passed is the view's own
				// bundle, so putting index also writes it into the view's detail.
				dialogView = (OnlineRewardDialogView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.online_reward_dialog, null);
				
				//处理详细信息
				Bundle detail = getViewInterface().getDetail();
				detail.putInt("index", _index);
				dialogView.setDetail(detail);
				GameMain.getInstance().getGameStage().setChildWindow(dialogView,true);
			}
		});
    }
    /**************************************************************************/
    // Binding Processor
    private class BindProcessor implements IBindable
    {
        private final String TAG = BindProcessor.class.getSimpleName();

        @Override
        public boolean isBindValid()
        {
            return true;
        }
        @BindToMessage(12300)
		public void receive_onlineReward_update_resp(Message msg)
		{
        	if (Log.enable)
			{
				Log.i(TAG, "receive_onlineReward_update_resp");
			}
        	// Set on every 12300 reply, whatever its result code.
        	OnlineRewardConstant.isReceiver_onlineReward_update_resp = true;
        	// Packet layout: [0] result code; for result 0 also [1] claim index, [2] deadline
        	// timestamp and [3] rate. optInt returns 0 for a missing entry, so a packet without a
        	// code takes the 0 branch.
        	JSONArray packet = (JSONArray) msg.obj;
        	int resultcode = packet.optInt(0);
        	if(Log.enable){
    			Log.e(TAG, "result code:" + resultcode);
    		}
        	switch(resultcode){
        	case -1:{
        		ToastMgr.getInstance().showToast("非法操作");
        		break;
        	}
        	case 0:{
        		//未领取所有
        		// index 表示第几次领取
        		// timestamp 表示领取的倒计时时间戳
        		_index = packet.optInt(1);
        		OnlineRewardRawDataMgr.getInstance().getData(_index);
        		 Bundle detail = getViewInterface().getDetail();
        		 detail.putLong("timestamp", packet.optLong(2));
        		 detail.putDouble("rate", packet.optDouble(3));
                // setDetail gets back the same bundle it handed out. Calling it re-reads the
                // timestamp and rearms the view's one-shot -1203 message.
                getViewInterface().setDetail(detail);
            	OnlineRewardConstant.index = _index;
            	OnlineRewardConstant.timestamp = packet.optLong(2);
            	OnlineRewardConstant.rate = packet.optDouble(3);
            	
            	
            	
            	// Opens the dialog the same way the click listener does, then clears the flag so
            	// only one reply triggers it.
            	if(isActivityShowComein){	//构造活动详细信息界面
            		dialogView = (OnlineRewardDialogView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.online_reward_dialog, null);
    				
    				//处理详细信息
    				Bundle dialogDetail = getViewInterface().getDetail();
    				dialogDetail.putInt("index", _index);
    				dialogView.setDetail(dialogDetail);
    				GameMain.getInstance().getGameStage().setChildWindow(dialogView,true);	
    				isActivityShowComein = false;
            	}
            	break;
        	}
        	case 1:{
        		//领取所有活动
        		getViewInterface().setVisibility(View.GONE);
        		// Result 1 means every reward has been taken: the view is hidden and the shared
        		// flag is set.
        		ActivityInfo.isGetAllReward = true;
        		break;
        	}
        	}
		}
        @BindToMessage(12301)
		public void receive_onlineReward_reward_resp(Message msg)
		{
        	if (Log.enable)
			{
				Log.i(TAG, "receive_onlineReward_reward_resp");
			}
        	JSONArray packet = (JSONArray) msg.obj;
        	int resultcode = packet.optInt(0);
        	if(Log.enable){
    			Log.e(TAG, "result code:" + resultcode);
    		}
        	switch(resultcode){
        	case -1:{
        		ToastMgr.getInstance().showToast("非法操作");
        		break;
        	}
        	case 0:{
        		//领取活动奖励
        		int index = packet.optInt(1);
        		// The index comes from this reply, not from _index.
        		OnlineRewardRaw reward = OnlineRewardRawDataMgr.getInstance().getData(index);
        		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        		int number = 0 ;
        		int tierNumbers[] = reward.getNumber();
        		
				// The first entries (index up to 2) scale by player level. Later entries use the
				// tier value as is. Tiers: up to 20, 21–40, 41–60, 61–80, above 80. Example: level
				// 30 with tierNumbers[1] = 100 gives 3000. The array needs at least five entries for
				// levels above 80.
				if (index <= 2)
				{
					if(level <= 20)
					{
						number = tierNumbers[0];
					}else if(level > 20 && level <= 40){
						number = level*tierNumbers[1];
					}else if(level > 40 && level <= 60){
						number = level*tierNumbers[2];
					}else if(level > 60 && level <= 80){
						number = level*tierNumbers[3];
					}else if(level > 80){
						number = level*tierNumbers[4];
					}
				}else{
					if(level <= 20)
					{
						number = tierNumbers[0];
					}else if(level > 20 && level <= 40){
						number = tierNumbers[1];
					}else if(level > 40 && level <= 60){
						number = tierNumbers[2];
					}else if(level > 60 && level <= 80){
						number = tierNumbers[3];
					}else if(level > 80){
						number = tierNumbers[4];
					}
				}
				// Maps four known type codes to display names; any other code is shown as is.
				String type = reward.getType();
					if (type.equals("sl"))
					{
						type = "银币";
					}else if (type.equals("jg"))
					{
						type = "军功";
					}else if (type.equals("jl"))
					{
						type = "军令";
					}else if (type.equals("gl"))
					{
						type = "金币";
					}
				// Bonus rate from the orp setting, the same parameter the -5000 handler watches.
				double rate = GameSetting.getInstance().getOrp();
				
				// Applies the bonus and rounds half up to a whole number. Example: 25 with rate
				// 0.5 gives 37.5, rounded to 38.
				number = new BigDecimal(number * (1 + rate)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        		ToastMgr.getInstance().showToast(String.format("恭喜您成功领取%1$s %2$s", number, type));
        		// Passes null to the stage's setChildWindow after a successful claim.
        		GameMain.getInstance().getGameStage().setChildWindow(null,false);
        		break;
        	}
        	case 1:{
        		//未到领取奖励的时间
        		ToastMgr.getInstance().showToast("未到领取奖励的时间");
        		break;
        	}
        	}
		}
        //收到玩家charge属性发生变化
		@BindToMessage(-5000)
		public void RECEIVE_GAME_SETTING_CHARGED(Message msg)
		{
			if (Log.enable)
			{
				Log.e(TAG, "RECEIVE_GAME_SETTING_CHARGED");
			}
			/*	更新活动各种buff参数次*/
			if (dialogView != null && dialogView.isOnlineRewardDialogOpen())
			{
				// Acts only when a dialog was inflated, is open and the orp value changed. The
				// dialog is then given the detail again with the current index.
				if (GameSetting.getInstance().isSpecifyParamChanged("orp"))
				{
					ToastMgr.getInstance().showToast("活动参数已发生变化");
					
					Bundle detail = getViewInterface().getDetail();
    				detail.putInt("index", _index);
    				dialogView.setDetail(detail);
				}
				
			}
		}
		
		//活动show
		@BindToMessage(-3801)
		public void RECEIVE_ACTIVITY_SHOW_ONLINE_REWARD_SHOW(Message msg)
		{
			if (Log.enable)
			{
				Log.e(TAG, "ACTIVITY_SHOW_ONLINE_REWARD_SHOW");
			}
			// Only records the request; the dialog opens when the next 12300 reply with result 0
			// is handled.
			isActivityShowComein = true;
		}
    }

}
