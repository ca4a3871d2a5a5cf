/*
 * Ties the special guide view to GameViewControllerBase and adds no behavior of its own.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class SpecialGuideViewController extends
		GameViewControllerBase<ISpecialGuideView> {

	public SpecialGuideViewController(ISpecialGuideView view) {
		super(view);
	}

}
