/*
 * Runs the preliminary-round screen of the battle net mode. Each attach binds the inner
 * BindProcessor to model data and messages, sets the global isBattleNet and _isTeaming flags,
 * posts -1401 to the main thread, asks the server for 4711 and wires the exit, progress and help
 * buttons; detach unbinds and clears both flags. A zero-result 14711 reply stores the report URL
 * and then requests 4703. 4703 is requested again on -502 while the preliminary has started, and a
 * change to the bound model data refreshes the log only in preliminary states.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;

public class BattleNetPreliminaryViewController extends GameViewControllerBase<IBattleNetPreliminaryView> {
	private final static String TAG = BattleNetPreliminaryViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public BattleNetPreliminaryViewController(IBattleNetPreliminaryView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens before the 4711 request below so that the 14711 reply finds its handler
		// registered.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		BattleNetConstant.isBattleNet = true;
		GameMain.getInstance()._isTeaming = true;//设置组队状态为true
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4711),14711);
		
		getViewInterface().setExitButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-650));
			}//退出
		});
		getViewInterface().setProgressButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5301));
				//进度
			}
		});
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// 规则跳转
				Bundle data = new Bundle();
				data.putInt("type", HelpToView.HELP_TYPE_BATTLENET);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, data));
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Undoes both binds made on attach; the two flags set there are reset here as well.
		_bindManager.unbindAll();
		
		BattleNetConstant.isBattleNet = false;
		GameMain.getInstance()._isTeaming = false;//设置组队状态为false
	}
	
	/**
	 * 绑定类
	 *
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToData("bsmd")
		public void update_battleNetState(BattleNetStateModelData newValue, BattleNetStateModelData old, Object[] exDatas) {
			if(Log.enable)Log.e(TAG,"update_battleNetState");
			// The state is read from the model root rather than from the newValue argument, and
			// the log is refreshed only while the preliminary is started or finished.
			final int rangeType = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
			if (rangeType == BattleNetConstant.Preliminary_START || rangeType == BattleNetConstant.Preliminary_FINISH) {
				getViewInterface().updateBattleLog();
			}
		}
		
		@BindToMessage(-502)
		public void receive_BATTLE_DUEL_PLAY_END(Message msg){
			if(Log.enable)Log.w(TAG,"receive_BATTLE_DUEL_PLAY_END");
			final int rangeType = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData().getBattleNetState();
			// Only in the started state, not the finished one, is 4703 requested again after this
			// message.
			if (rangeType == BattleNetConstant.Preliminary_START) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
			}
		}
		
		@BindToMessage(14711)
		public void receive_battleNet_getUrl_resp(Message msg) {
			if(Log.enable)Log.e(TAG,"receive_battleNet_getUrl_resp");
			JSONArray ja = (JSONArray) msg.obj;
			// optInt returns 0 for a missing element too, so a reply with no first element takes
			// the success path; any other code stops here and 4703 is not requested.
			int result = ja.optInt(0);
			if (result == 0) {
				// Kept in a static field, so the URL stays set after this screen detaches.
				BattleNetConstant.urlReport = ja.optString(1);
				Log.e(TAG, "urlReport:["+BattleNetConstant.urlReport+"]");
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703),0);
			}
			
		}
	}
}
