/*
 * Drives the badge star-up and star-down screen. It keeps an inner message processor bound only
 * between view attach and detach. Both replies are JSONArrays whose first element is a result
 * code. A code of 0 calls the matching success method on the view, and anything else shows one
 * shared error toast.
 */
package com.pelmebex.sanguo.view.badge.riseStar;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class BadgeRiseStarViewController extends GameViewControllerBase<IBadgeRiseStarView> {

	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	public BadgeRiseStarViewController( IBadgeRiseStarView viewInterface) {
		super(viewInterface);
		_bindProcessor = new	BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();		
		// Binding happens on every attach and is balanced by unbindAll on detach, so re-attaching
		// does not stack handlers.
		_bindManager.bindIBindableToData(this._bindProcessor);
		_bindManager.bindIBindableToMessage(this._bindProcessor);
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
		
		@BindToMessage(17207)
		public void receiver_upgrade_badge_start_resp(Message msg){
			Log.i("star",msg.toString());
			JSONArray ja  =(JSONArray) msg.obj;
			// A missing code reads as -1 and goes to the toast branch.
			int result = ja.optInt(0,-1);
			if(0 ==result){
				getViewInterface().successUpstar();
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
			
		}
		
		@BindToMessage(17208)
		public void receiver_degrade_badge_start_resp(Message msg){
			Log.i("star",msg.toString());
			JSONArray ja  =(JSONArray) msg.obj;
			// The same check as the upgrade reply applies: only an exact 0 counts as success.
			int result  = ja.optInt(0,-1);
			if(0==result){
				getViewInterface().successDestar();
			}else{
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}
	

}
