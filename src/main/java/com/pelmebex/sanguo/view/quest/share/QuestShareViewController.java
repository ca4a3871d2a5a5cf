/*
 * Controller for the share view: on every attach it binds its processor to data and messages and
 * sends protocol message 2100, waiting on reply 12100; on detach it removes all bindings.
 */
package com.pelmebex.sanguo.view.quest.share;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class QuestShareViewController extends GameViewControllerBase<IQuestShareView> 
										{

	/**
	 * isBindValid always returns true, so bindings stay active until unbindAll runs on detach.
	 */
	private BindProcessor _bindProcessor =new BindProcessor();
	/**
	 * Built from the processor above, so both fields must be initialised in this order.
	 */
	private BindManager _bindManager =new BindManager(_bindProcessor);
	
	public QuestShareViewController(IQuestShareView view) {
		super(view);
	}
	
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameMain.getInstance().sendMsgToServerCheckWaiting( ProtocolDefine.makeProtocolMsg(2100), 12100 );
	}
	
	
	private class BindProcessor implements IBindable{
		public boolean isBindValid() {
			return true;
		}
	}
	
}
