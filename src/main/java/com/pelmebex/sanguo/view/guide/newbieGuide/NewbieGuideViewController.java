/*
 * Connects the newbie guide view to message -4737. On each attach, a private IBindable is
 * registered for both data and message binding, and its handler passes the message's arg1 to the
 * view's switchView.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class NewbieGuideViewController extends GameViewControllerBase<INewbieGuideView> {
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built from _bindProcessor, so that field must stay declared above this one;
	 * otherwise it would still be null here.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	public NewbieGuideViewController(INewbieGuideView viewInterface) {
		super(viewInterface); 
	}
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Registration happens on every attach, not only the first.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
	}
	
	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(-4737)
		public void onReceiver_get_charge_gift_info_resp(Message msg)
		{
			// arg1 is handed to the view unchanged.
			getViewInterface().switchView(msg.arg1);
		}
	}
}
