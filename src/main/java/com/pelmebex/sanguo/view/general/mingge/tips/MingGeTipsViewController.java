/*
 * Controller for the mingge tips popup that adds no handlers or state to its base.
 */
package com.pelmebex.sanguo.view.general.mingge.tips;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class MingGeTipsViewController extends GameViewControllerBase<IMingGeTipsView> {

	public MingGeTipsViewController(IMingGeTipsView view) {
		super(view);
	}
}
