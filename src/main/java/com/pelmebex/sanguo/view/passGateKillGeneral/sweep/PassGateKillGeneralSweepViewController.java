/*
 * Routes the server's replies to the sweep view's finish-now and cancel requests. Handlers live in
 * the inner BindProcessor, whose @BindToMessage methods are bound when the view is attached and
 * all unbound on detach. Each reply carries a result code at index 0, and only 0 triggers a
 * reaction: the view's clearCdSuccess, or closing the main window.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.sweep;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

public class PassGateKillGeneralSweepViewController extends
		GameViewControllerBase<IPassGateKillGeneralSweepView> {

	public static final String TAG = "PassGateKillGeneralViewController";
	
	/**
	 * A single processor instance serves as both the bind target and the source of annotated
	 * handlers for the manager.
	 */
	private BindProcessor _bindProcessor = null;
	private BindManager _bindManager = null;

	public PassGateKillGeneralSweepViewController(IPassGateKillGeneralSweepView viewInterface) {
		super(viewInterface);
		this._bindProcessor = new BindProcessor();
		this._bindManager = new BindManager(this._bindProcessor);
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding on every attach and unbinding on every detach keeps handlers active only while
		// the view is on screen.
		this._bindManager.bindIBindableToData(_bindProcessor);
		this._bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		this._bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(16610)//扫荡立刻完成返回
		public void receive_warstory_master_finish_auto_kill_now_resp(Message msg){
			if(Log.enable) Log.e(TAG, "warstory_master_finish_auto_kill_now_resp");
			JSONArray jMsg = (JSONArray) msg.obj;
			// optInt returns 0 for an empty array or a non-numeric first element, so those cases
			// also count as success.
			int resultCode = jMsg.optInt(0);
			if(Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
			if(resultCode == 0) {
				getViewInterface().clearCdSuccess();
			}
		}
		
		@BindToMessage(16611)//取消扫荡返回
		public void receive_warstory_master_cancle_auto_killing_resp(Message msg){
			if(Log.enable) Log.e(TAG, "receive_warstory_master_cancle_auto_killing_resp");
			JSONArray jMsg = (JSONArray) msg.obj;
			int resultCode = jMsg.optInt(0);
			if(Log.enable) Log.e(TAG, "resultCode[" + resultCode + "]");
			if(resultCode == 0) {
				// A successful cancel closes the main window directly; nothing is routed through
				// the view interface.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		}
		
	}
}
