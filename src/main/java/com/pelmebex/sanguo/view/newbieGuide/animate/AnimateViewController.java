/*
 * Controls the guide animation view by routing server responses back into it. The inner
 * BindProcessor is both the handler object and the constructor argument of BindManager. Data and
 * message bindings are made when the view attaches and all are removed when it detaches, so the
 * handlers run only while the view is attached. Each handler reads a result code from index 0 of
 * the JSONArray and calls the view only when that code is 0.
 */
package com.pelmebex.sanguo.view.newbieGuide.animate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.harem.confer.ConferController;

import org.json.JSONArray;

public class AnimateViewController extends GameViewControllerBase<IAnimateView> {
	
	private static final String TAG = ConferController.class.getSimpleName();
	
	private BindProcessor _bindProcessor;
	private BindManager _bindManager;
	
	public AnimateViewController(IAnimateView view) {
		super(view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		
		super.onViewAttachedToWindow();
		
		// 数据绑定
		_bindManager.bindIBindableToData(_bindProcessor);
		// 监听消息
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// 解除数据绑定
		_bindManager.unbindAll();
	}
	
	
	
	private class BindProcessor implements IBindable {
		
		@Override
		public boolean isBindValid() {
			// Always reports valid, so when the bindings live is decided only by the attach and
			// detach calls.
			return true;
		}
		
		@BindToMessage(17702)
		public void receive_get_novice_guide_rewards_resp(Message message) {
			
			if(Log.enable){
				Log.e(TAG, "receive_get_novice_guide_rewards_resp");
				
			}
			// message.obj must be a JSONArray, or the cast throws. optInt(0) returns 0 when index
			// 0 is missing or not numeric, so an empty array reads as code 0.
			JSONArray data = (JSONArray)message.obj;
			int resultCode = data.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode:"+resultCode);
			}
			
			if (resultCode == 0) {
				//成功
				getViewInterface().getRewardSuccess();
			}
			
		}
		
		/**
		 * 10804 is the reply code that AnimateUtil registers with its protocol 804 equip requests
		 * for guide ids 418 and 419.
		 */
		@BindToMessage(10804)
		public void receive_equip_equip_resp(Message message)
		{
			if (Log.enable) {
				Log.e(TAG, "receive_get_novice_guide_rewards_resp");}
			
			JSONArray data = (JSONArray)message.obj;
			int resultCode = data.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode:"+resultCode);
			}
			
			if (resultCode == 0) {
				//成功
				getViewInterface().equipSuccess();
			}
		}
		
		@BindToMessage(10814)
		public void receive_format_set_formation_resp(Message message) {
			
			if(Log.enable){
				Log.e(TAG, "receive_format_set_formation_resp");
				
			}
			JSONArray data = (JSONArray)message.obj;
			int resultCode = data.optInt(0);
			if (Log.enable) {
				Log.e(TAG, "resultCode:"+resultCode);
			}
			
			// A successful formation reply reports through the same equipSuccess callback as the
			// equip reply.
			if (resultCode == 0) {
				getViewInterface().equipSuccess();
			}
		}

	}
}
