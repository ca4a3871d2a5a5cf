/*
 * Drives the war-defend advance view from server messages. When the view is attached, the
 * controller registers its handlers and requests the owned war score; when it is detached, the
 * controller posts a local message and drops its bindings. Replies arrive as JSON arrays whose
 * first element is a result code, and the handlers turn each code into a toast or a call back into
 * the view.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class WarDefendBetterViewController extends GameViewControllerBase<IWarDefendBetterView> {

	private BindProcessor _bindProcessor = new  BindProcessor();
	/**
	 * The same processor is the target for both data and message bindings, so unbindAll on detach
	 * removes every handler registered on attach.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public WarDefendBetterViewController(IWarDefendBetterView viewInterface) {
		super(viewInterface);
	}

	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Handlers are bound before the request goes out, so the 10612 reply finds its handler.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(608), 10612);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Posts message -312 to the main thread, then unbinds every handler so no later reply
		// reaches the detached view.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-312));
		_bindManager.unbindAll();
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(value = 10522)
		public void receive_equipment_wardefend_eq_upgrate_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			// Code 0 rebuilds the whole list, which also resets the selection and costs to the
			// first item; 1 and 2 report too little war score or honour, and any other code gets a
			// generic toast.
			int upgradeResult = ja.optInt(0);
			if (upgradeResult == 0) {
				ToastMgr.getInstance().showToast("进阶成功");
				getViewInterface().showViewsWithData();
			}else if(upgradeResult == 1){
				ToastMgr.getInstance().showToast("战绩不足");
			}
			else if(upgradeResult == 2){
				ToastMgr.getInstance().showToast("荣誉不足");
			}
			else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
		
		
		@BindToMessage(10612)
		public void receive_war_score_resp(Message msg){
			JSONArray ja = (JSONArray)msg.obj;
			int result =  ja.optInt(0);
			if (result == 0) {
				// Element 1 carries the owned war score; it is stored first, and then the cost
				// line is redrawn with it.
				int warScore = ja.optInt(1);
				getViewInterface().setWarScore(warScore);
				getViewInterface().showCostWarAndHonour();
			}else {
				ToastMgr.getInstance().showToast("非法操作");
			}
		}
	}

}
