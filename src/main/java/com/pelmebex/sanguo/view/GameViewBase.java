/*
 * Abstract RelativeLayout base that forwards window attach and detach events to an optional
 * controller set through setController. The first attach that happens with a controller present
 * runs onViewFirstAttachedToWindow once; after that, every attach runs onViewAttachedToWindow and
 * every detach runs onViewDetachedFromWindow before the superclass detaches. Without a controller
 * nothing is forwarded, and a controller set late still gets the first-attach call on its next
 * attach.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

//所有GameView的基类
public abstract class GameViewBase<T extends IGameViewBase> extends RelativeLayout implements IGameViewBase {	
	public GameViewBase(Context context) {
		super(context);
	}

	public GameViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public GameViewBase(Context context, AttributeSet attrs, int defStyle) {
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
