/*
 * Drives the exchange screen through message and data bindings. Each time the view is attached,
 * the bindings are registered and request 5905 is sent; on detach all bindings are removed. An
 * exchange reply with code 0 shows the reward dialog, and code 1 shows a toast and re-sends
 * requests 5900, 5901 and 5905. Any change to the "cgpeimd" data rebuilds the whole view.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.exchangeRewards;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.changeableGiftBag.CgbPlayerExchangeModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ExchangeRewardViewController extends GameViewControllerBase<IExchangeRewardView>{

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ExchangeRewardViewController(IExchangeRewardView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		// Binding on every attach pairs with unbindAll on detach.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);	

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5905),15905);

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	/**
	 * isBindValid always returns true, so validity never limits these handlers.
	 */
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		/*************************
		 * 响应listener处理
		 *************************/

		//兑换物品响应回调
		@BindToMessage(15908)
		public void receive_exchange_reward_resp(Message message){
			JSONArray ja = (JSONArray)message.obj;
			// Code 0 means success and 1 means stale activity data; any other code does nothing.
			int resultCode=ja.optInt(0);
			if(resultCode==0){   //兑换成功
				getViewInterface().showGetRewardMsg();
			}else if(resultCode==1){
				ToastMgr.getInstance().showToast("活动信息显示错误，请重新打开活动界面");			
                // These refresh requests pass 0 as the reply id, unlike the 5905 request sent on
                // attach.
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5900) , 0);		
    			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5901) , 0);
    			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5905),0);
			}
		}	
		
		//玩家兑换信息查询
		@BindToMessage(15905)
		public void receive_player_exchange_info_resp(Message message){
            		
		}
		/*************************
         * 数据监听处理
         *************************/		
		@BindToData("cgpeimd")
		public void updatePlayerExchangeModelData(CgbPlayerExchangeModelData oldData, CgbPlayerExchangeModelData newData, Object[] args){
			 // The old and new data are ignored; the view re-reads everything from the model.
			 getViewInterface().showViewWidthData();
		}
	}

}
