/*
 * Drives the battle net report screen through its view interface. On every attach it binds the
 * inner processor for data and messages, posts message -1401 to the main thread, and makes the
 * exit button post -5301 with the view's session. On detach it removes every binding. A 14707
 * message carries a JSONArray whose first element picks between update() and empty() on the view.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class BattleNetReportViewController extends GameViewControllerBase<IBattleNetReportView> {
	private static final String TAG = BattleNetReportViewController.class.getSimpleName();
	/**
	 * Declared before _bindManager because field initializers run in textual order, and the
	 * manager's constructor receives this processor.
	 */
	private BattleNetReportViewController.BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public BattleNetReportViewController(IBattleNetReportView view) {
		super(view);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// These bindings are made again on each attach because onViewDetachedFromWindow drops them
		// all with unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//发送请求
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
		
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5301, getViewInterface().getSession()));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable{
		@BindToMessage(14707)
		public void receiver_battleNet_playoff_list_resp(Message msg) {			
			if (Log.enable){
				Log.d(TAG, "receiver_battleNet_playoff_list_resp");		
			}
			
			//根据结果刷新页面
			JSONArray ja = (JSONArray)msg.obj;
			// optInt returns 0 for a missing or non-numeric element, so an empty array is handled
			// as result 0. For example, [1] calls empty(), while [2] changes nothing. msg.obj must
			// be a JSONArray, or the cast above throws ClassCastException.
			int result = ja.optInt(0);
			if(result == 0){
				//获得战报数据
				getViewInterface().update();
			}else if(result == 1){
				getViewInterface().empty();
			}
		}
		
		@Override
		public boolean isBindValid() {
			// Always reports the binding as valid, so it is only removed by unbindAll in
			// onViewDetachedFromWindow.
			return true;
		}
	}
}
