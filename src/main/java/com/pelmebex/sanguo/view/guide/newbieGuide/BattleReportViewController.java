/*
 * Controller paired with BattleReportView; it adds no behaviour of its own, leaves attach handling
 * empty without calling super, and passes detach and first-attach events to
 * GameViewControllerBase.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BattleReportViewController extends
		GameViewControllerBase<IBattleReportView> {

	public BattleReportViewController(IBattleReportView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewAttachedToWindow() {

	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}
}
