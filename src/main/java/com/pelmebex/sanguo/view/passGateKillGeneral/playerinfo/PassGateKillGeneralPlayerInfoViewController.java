/*
 * A controller bound to the player-info view interface that passes the view to
 * GameViewControllerBase and adds no behaviour.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.playerinfo;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class PassGateKillGeneralPlayerInfoViewController extends GameViewControllerBase
									<IPassGateKillGeneralPlayerInfoView>{

	public PassGateKillGeneralPlayerInfoViewController(
			IPassGateKillGeneralPlayerInfoView v) {
		super(v);
	}

}
