/*
 * Passes guide messages to a genAnim view for as long as that view is attached to the window. On
 * each attach, the inner BindProcessor is bound for data and messages through a BindManager, and
 * each detach calls unbindAll, so the handlers run only while the view is on screen. Most handlers
 * read arg1 and arg2 as x and y and start the matching click animation on the view interface.
 * Message -4716 instead closes the popup, and -4717 and -4736 start guide sequences.
 */
package com.pelmebex.sanguo.view.guide.genAnim;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class GenAnimViewController extends GameViewControllerBase<IGenAnimView>  
{
	/**
	 * The same processor instance is handed to the BindManager constructor and to both bind calls.
	 */
	private BindProcessor _bindProcessor ;
	private BindManager _bindManager ;
	
	public GenAnimViewController(IGenAnimView view)
	{
		super(view);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
	}
	
	@Override
	public void onViewFirstAttachedToWindow() 
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow() 
	{
		super.onViewAttachedToWindow();
		// Binding runs again on every attach and is undone by unbindAll in
		// onViewDetachedFromWindow.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	
	/**
	 * Always reports itself as valid, so its bindings stay in force until unbindAll.
	 */
	private class BindProcessor implements IBindable  {

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-4701)
		public void receive_RESP_WARIM_COORDS(Message msg){
			int x = msg.arg1 ;
            int y = msg.arg2 ;
            getViewInterface().startClickWarAnim(x, y);
		}
		
		@BindToMessage(-4703)
		public void receive_RESP_BETTER_UPGRADE_COORDS(Message msg){
			// Marks the coordinate request as successful before the animation starts, as do the
			// handlers for -4709, -4711, -4713 and -4715. The handlers for -4701, -4707, -4719,
			// -4725 and -4734 skip this flag.
			getViewInterface().setgetCoordsSuccess(true);
			
			int x=msg.arg1;
			int y=msg.arg2;
			
			getViewInterface().startClickBetterUpgradeAnim(x, y);
		}
		
		@BindToMessage(-4707)
		public void receive_RESP_GENERAL_ICON_COORDS(Message msg){
			
			int x=msg.arg1;
			int y=msg.arg2;
			getViewInterface().startClikcGenIconAnim(x, y);
		}
		
		@BindToMessage(-4709)
		public void receive_RESP_RECRUIT_BUTTON_COORDS(Message msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x=msg.arg1;
			int y=msg.arg2;
			getViewInterface().startClickRecruitBtnAnim(x, y);
		}
		
		@BindToMessage(-4711)
		public void receive_RESP_TRAIN_BEGIN_BUTTON_COORDS(Message msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x=msg.arg1;
			int y=msg.arg2;
			getViewInterface().startClickTrainBeginBtnAnim(x, y);
		}
		
		@BindToMessage(-4713)
		public void receive_RESP_TRAIN_TUFEI_BUTTON_COORDS(Message msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x=msg.arg1;
			int y=msg.arg2;
			getViewInterface().startClickTuFeiBtnAnim(x, y);
		}
		
		@BindToMessage(-4715)
		public void receive_RESP_SCIENCE_UPGRADE_BUTTON_COORDS(Message msg){
			getViewInterface().setgetCoordsSuccess(true);
			int x=msg.arg1;
			int y=msg.arg2;
			getViewInterface().startClickScienceUpgradeAnim(x, y);
		}
		
		@BindToMessage(-4716)
		public void receive_BETTER_NOTICE_ANIM_TO_CLOSE(Message msg){
			if (Log.enable) Log.i("GenAnimViewController","收到通知要关闭动画这个view");
			// Clears the whole popup rather than only stopping an animation.
			GameMain.getInstance().getGameStage().setPopupWindow(null, false);
		}
		
		@BindToMessage(-4717)
		public void receive_NOTICE_BETTER_ANIM_TO_START(Message msg){
			if (Log.enable) Log.i("GenAnimViewController","收到通知要启动非第一次强化界面升级动画");
			// msg.obj must be an Integer because it is unboxed here.
			getViewInterface().showGuideAnim((Integer)msg.obj);
		}
		
		@BindToMessage(-4719)
		public void receive_RESP_TO_MAINCITY_COORDS(Message msg){
			if (Log.enable) Log.i("GenAnimViewController","收到通知启动回主城动画");
			int x=msg.arg1;
			int	y=msg.arg2;
			getViewInterface().startBackToMainCityAnim(x,y);
		}
		
		@BindToMessage(-4725)
		public void receive_RESP_WORLD_BUTTON_COORDS(Message msg){
			if (Log.enable) Log.i("GenAnimViewController","收到通知世界按钮动画");
			int x=msg.arg1;
			int	y=msg.arg2;
			getViewInterface().startClickWorldBtnAnim(x,y);
		}
		@BindToMessage(-4734)
		public void receive_RESP_BTN_BETTER_FOR_HORSE(Message msg){
			int x=msg.arg1;
			int	y=msg.arg2;
			getViewInterface().startHorseUpgradeAnim(x,y);
		}
		@BindToMessage(-4736)
		public void receive_NOTICE_ANIM_START_HORSE(Message msg){
			int x=msg.arg1;
			int	y=msg.arg2;
			// Starts the horse guide without using the coordinates it receives.
			getViewInterface().showHorseGuide();
		}
	}
}
