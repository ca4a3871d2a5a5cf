/*
 * Forwards window attach and detach events to an optional controller: the first attach that
 * happens while a controller is set triggers a one-time call, then every attach and detach is
 * reported as well.
 */
package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.IGameViewBase;

public class GeneralTabViewBase<T extends IGameViewBase>  extends TabView implements IGameViewBase {
	public GeneralTabViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private GameViewControllerBase<T> _controller = null;
	public void setController(GameViewControllerBase<T> ctr)
	{
		_controller = ctr;
	}

	private boolean _isFirstAttachedToWindow = true;
	//调用View Controller的函数
	@Override
	public void onAttachedToWindow() {	
		
		super.onAttachedToWindow();
		// The flag is cleared only when a controller is present, so a view attached before
		// setController still gives the controller its first-attach call on a later attach.
		if(_isFirstAttachedToWindow 
		   && _controller!=null)
		{
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}
		
		if(_controller!=null)
			_controller.onViewAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		if(_controller!=null)
		_controller.onViewDetachedFromWindow();
		super.onDetachedFromWindow();
	}
}
