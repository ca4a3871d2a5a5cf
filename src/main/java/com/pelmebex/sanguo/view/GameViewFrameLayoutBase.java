/*
 * Concrete FrameLayout counterpart of GameViewBase that forwards window attach and detach events
 * to an optional controller. The first-attach hook fires once, on the first attach that finds a
 * controller set, followed in that same call by the per-attach hook. Every later attach with a
 * controller runs only the per-attach hook, and the detach hook runs before the superclass's own
 * detach handling.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

//所有GameView的基类,用frameLayout
public class GameViewFrameLayoutBase<T extends IGameViewBase> extends FrameLayout implements IGameViewBase {	
	public GameViewFrameLayoutBase(Context context) {
		super(context);
	}

	public GameViewFrameLayoutBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public GameViewFrameLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    //set
    public void setController( GameViewControllerBase<T> controller )
    {
    	_controller = controller;
    }
    
    @Override
    public void onAttachedToWindow() 
    {
    	//!执行第一次加载
    	if( _isFirstAttachedToWindow && _controller != null )
    	{
    		_isFirstAttachedToWindow = false;
    		_controller.onViewFirstAttachedToWindow();
    	}
    	
    	//!每一次都会调入
    	if( _controller != null )
    		_controller.onViewAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
    	if( _controller != null )
    		_controller.onViewDetachedFromWindow();
    	super.onDetachedFromWindow();
    }
    
    private GameViewControllerBase<T> _controller = null;
    private boolean _isFirstAttachedToWindow = true;
}
