/*
 * Shows kingdom-fight power and influence data, and refreshes it from the server each time the
 * view is attached. On attach it binds the inner processor to data and messages, sends request
 * 3314 and waits for reply 13314. When the reply arrives, the processor tells the view to update.
 * The help button posts a main-thread message carrying this screen's help type. Detaching unbinds
 * everything, so each attach is matched by exactly one unbindAll.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.help.HelpToView;

/**
 * 龙椅争霸-势力威望数据
 */
public class KindomFightPowerAndInfluenceViewController extends GameViewControllerBase<IKindomFightPowerAndInfluenceView> {
	
	/**
	 * 数据绑定
	 */
	@SuppressWarnings("unused")
	private BindProcessor _bindProcessor = new BindProcessor();
	@SuppressWarnings("unused")
	private BindManager _bindManager = new BindManager(_bindProcessor);
		
	/**
	 * 数据动态绑定
	 */
	private class BindProcessor implements IBindable
	{
		/**
		 * Always valid, so the bind manager never skips this processor while it is bound.
		 */
		@Override
		public boolean isBindValid()
		{
			return true;
		}
		
		/**
		 * 返回数据解析
		 * @param message
		 */
		@BindToMessage(13314)
		public void receiver_kindomFight_powerAndInfluence_resq(Message message) 
		{
			if(Log.enable) Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");
			// The message body is not read here; the view is just told to update.
			getViewInterface().update();
		}
	}
	
	public KindomFightPowerAndInfluenceViewController(
			IKindomFightPowerAndInfluenceView viewInterface) {
		super(viewInterface);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding happens on every attach, not only the first, because every detach drops all
		// bindings.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		//主动获取服务器数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(3314)
				, 13314);
		
		// Added again on every attach; setting a listener replaces the previous one, so clicks do
		// not stack.
		getViewInterface().setHelpButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
        		bd.putInt("type", HelpToView.HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE);
        		// Posts message -3900 to the main thread, with the help type in the bundle under
        		// the key "type".
        		GameMain.getInstance().sendMsgToMainThread(
        				MessageFactory.creatMessage(-3900, bd));
			}
		});
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Without this the processor would stay bound after the view leaves the window, and later
		// replies would update a detached view.
		_bindManager.unbindAll();
	}
}
