/*
 * Works like RewardListViewController: it binds its processor to data and messages on each attach
 * to the window and unbinds everything on detach. Its BindProcessor declares no handler methods
 * and always reports the bind as valid.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class RewardListItemViewController extends GameViewControllerBase<IRewardListItemView> {
	public static final String TAG = "RewardListItemViewController";
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	
	public RewardListItemViewController(IRewardListItemView view) {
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
	
private class BindProcessor implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	
}
}
