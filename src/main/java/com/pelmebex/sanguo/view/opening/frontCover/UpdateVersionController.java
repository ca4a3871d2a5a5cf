/*
 * Controller bound to an IUpdateVersionView that adds nothing beyond GameViewControllerBase.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class UpdateVersionController extends
		GameViewControllerBase<IUpdateVersionView> {

	public UpdateVersionController(IUpdateVersionView view) {
		super(view);
	}

}
