/*
 * Controller for the broadcast view that binds a processor to the data and message systems each
 * time the view is attached and removes every binding when it is detached. The processor's bind
 * check always returns true, and the first attach does nothing more.
 */
package com.pelmebex.sanguo.view.boradcast;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/******************************************************************************/
/**
 * class: BoradCastViewController
 */
public class BoradCastViewController extends GameViewControllerBase<IBoradCastView>

{

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}
	}

	public BoradCastViewController(IBoradCastView view)
	{
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{

	}

	@Override
	public void onViewAttachedToWindow()
	{
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		_bindManager.unbindAll();
	}
}
