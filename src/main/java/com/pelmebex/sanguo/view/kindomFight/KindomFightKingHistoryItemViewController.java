/*
 * Controller for one row of the king-history list; it binds an inner processor that declares no
 * data or message handlers when the view is attached, and unbinds everything when it is detached.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightKingHistoryItemViewController extends GameViewControllerBase<IKindomFightKingHistoryItemView>{
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Built around the same processor instance that is later bound, so the manager and the bound
	 * object share one target.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public KindomFightKingHistoryItemViewController(IKindomFightKingHistoryItemView view) {
		super(view);
		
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
	}
	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}
	private class BindProcessor implements IBindable{
		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
