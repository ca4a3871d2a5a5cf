/*
 * Drives the badge-exchange screen. It binds an inner message processor while the view is attached
 * and unbinds everything on detach. Exchange replies arrive as a JSONArray whose first element is
 * a result code. A code of 0 reports success to the view, and any other code shows an error toast.
 */
package com.pelmebex.sanguo.view.badge.exchange;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BadgeExchangeViewController extends GameViewControllerBase<IBadgeExchangeView>{
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	
	public BadgeExchangeViewController( IBadgeExchangeView viewInterface) {
		super(viewInterface);
		_bindProcessor = new	BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
		
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();		
		_bindManager.bindIBindableToData(this._bindProcessor);
		_bindManager.bindIBindableToMessage(this._bindProcessor);
		// The value this getter returns is discarded.
		GameModel.getInstance().getModelDataRoot().getBadgeExchangeModelData();
	}
	
	@Override
	public void onViewDetachedFromWindow(){
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	
	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			
			return true;
		}
		
		@BindToMessage(17202)
		public void receiver_player_illustrated_badge_info_resp(Message msg){
			Log.i("exchange",msg.toString());
			JSONArray ja  = (JSONArray) msg.obj;
			// A missing or non-numeric first element reads as -1.
			int result  =  ja.optInt(0,-1);
			if(0==result){
			}
		}
		
		@BindToMessage(17210)
		public void receiver_exchange_badge_resp(Message msg){
			Log.i("exchange",msg.toString());
			JSONArray ja =  (JSONArray)msg.obj;
			int result  =  ja.optInt(0,-1);
			if(0==result){
				// The second element falls back to 1 when it is absent or not a number. For
				// example, [0, 3] passes 3 and [0] passes 1.
				getViewInterface().successExchange(ja.optInt(1,1));
			}else{
				// This also covers replies with no readable result code, because optInt gave -1
				// for them.
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
}
