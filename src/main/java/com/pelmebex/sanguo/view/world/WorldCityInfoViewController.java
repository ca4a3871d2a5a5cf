/*
 * Binds an IWorldCityInfoView to the base controller and adds no behaviour of its own.
 */
package com.pelmebex.sanguo.view.world;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class WorldCityInfoViewController extends GameViewControllerBase<IWorldCityInfoView> {

	public WorldCityInfoViewController(IWorldCityInfoView view) {
		super(view);
	}

}
