/*
 * Binds a processor to data and messages each time the view attaches, and releases every binding
 * when it detaches. Bindings therefore exist only while the view is in a window.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.rewardsInfo;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class RewardInfosViewController extends
		GameViewControllerBase<IRewardsInfoView> {

	private BindProcessor _bindProcessor;
	private BindManager _bindManager;

	public RewardInfosViewController(IRewardsInfoView gameView) {
		super(gameView);
		_bindProcessor = new BindProcessor();
		_bindManager = new BindManager(_bindProcessor);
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

	/**
	 * The processor declares no handlers of its own, and isBindValid always returns true.
	 */
	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

	}

}
