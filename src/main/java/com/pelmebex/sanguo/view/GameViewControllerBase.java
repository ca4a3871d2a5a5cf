/*
 * Abstract controller that holds a replaceable view interface of type T and three empty lifecycle
 * hooks. The game view bases call these hooks on the first attach, on each attach and on each
 * detach, and subclasses override only the ones they need.
 */
package com.pelmebex.sanguo.view;

//所有GameViewController的基类
public abstract class GameViewControllerBase<T extends IGameViewBase> {
	public GameViewControllerBase( T viewInterface ) {
		_viewInterface = viewInterface;
	}
	
    //get
    public final T getViewInterface()
    {
    	return _viewInterface;
    }
    
    public final void setViewInterface( T viewInterface )
    {
    	_viewInterface = viewInterface;
    }
    
    //在界面第一次附加到显示界面时发生
    public void onViewFirstAttachedToWindow()
    {
    }
    
    //在界面附加到显示界面时发生
    public void onViewAttachedToWindow()
    {
    }
    
    //在界面从显示界面移除时发生
    public void onViewDetachedFromWindow()
    {
    }
    
    private T _viewInterface = null;
}
