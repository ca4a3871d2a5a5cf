/*
 * Keeps the activity list view in step with game messages while the view is on screen. The private
 * BindProcessor is bound through a BindManager when the view attaches, and all its bindings are
 * dropped on detach. Two of its handlers ask the view to refresh its adapter, and the third clears
 * the team window.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class TotalActivityViewController extends GameViewControllerBase<ITotalActivityView>
{
	private BindProcessor _bindProcessor = new BindProcessor();
	
	/**
	 * Bindings are made in onViewAttachedToWindow and removed in onViewDetachedFromWindow, so
	 * their lifetime follows the view's window.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public TotalActivityViewController(ITotalActivityView view)
	{
		super(view);
	}

	@Override
	public void onViewAttachedToWindow() 
	{  
		super.onViewAttachedToWindow();
		
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() 
	{
		super.onViewDetachedFromWindow();
		
		// unbind
		_bindManager.unbindAll();
	}
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid() 
		{
			return true;
		}
		
		
		@BindToMessage(-223)
		public void RECEIVE_PLAYER_INFO_FLASH_TOTAL_ACTIVITY_VIEW(Message message)
		{
			if(Log.enable)
				Log.e("TotalActivityViewController", "PLAYER_INFO_FLASH_TOTAL_ACTIVITY_VIEW");
			// This handler and the next one do the same thing: both notify the view's adapter, and
			// only the log text differs.
			getViewInterface().notifiyAdapter();
		}
		
		@BindToMessage(-224)
		public void RECEIVE_PLAYER_INFO_TOTAL_ACTIVITY_INFO_UPDATE(Message message)
		{
			if(Log.enable)
				Log.e("TotalActivityViewController", "PLAYER_INFO_TOTAL_ACTIVITY_INFO_UPDATE");
			getViewInterface().notifiyAdapter();
		}
		
		/**
		 * 收到刷新消息时清空组队窗口
		 * @param message
		 */
		@BindToMessage(-225)
		public void RECEIVE_PLAYER_INFO_FLASH_TOTAL_ACTIVITY_VIEWS(Message message){
			if(Log.enable)
				Log.e("TotalActivityViewController", "RECEIVE_PLAYER_INFO_FLASH_TOTAL_ACTIVITY_VIEWS");
			
			// Passes null to clear the team window; nothing in this view itself changes.
			GameMain.getInstance().getGameStage().setTeamWindow(null, true);
		}
		
	}
}
