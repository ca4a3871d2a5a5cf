/*
 * Gives a ScaleableLayout the same controller hookup as the other game view bases. setController
 * stores an optional controller, the first attach with a controller runs its first-attach hook
 * once, each attach runs onViewAttachedToWindow, and each detach runs onViewDetachedFromWindow
 * before the superclass detach. Only the one- and two-argument constructors are provided.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.common.ScaleableLayout;

//所有GameView的基类,带缩放的
public class ScaleableGameViewBase<T extends IGameViewBase> extends ScaleableLayout implements IGameViewBase 
{	
	public ScaleableGameViewBase(Context context) 
	{
		super(context);
	}

	public ScaleableGameViewBase(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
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
    public void onDetachedFromWindow() 
    {
    	if( _controller != null )
    		_controller.onViewDetachedFromWindow();
    	super.onDetachedFromWindow();
    }
    
    private GameViewControllerBase<T> _controller = null;
    private boolean _isFirstAttachedToWindow = true;
}
