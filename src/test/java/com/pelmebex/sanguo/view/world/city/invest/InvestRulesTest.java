/*
 * As veteran, opens the main castle's fourth building button, picks the second investment amount
 * and confirms it, then expects the prestige message and the panel's confirm button gone.
 */
package com.pelmebex.sanguo.view.world.city.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An investment the server accepts closes the panel and reports the prestige won. */
@RunWith(RobolectricTestRunner.class)
public class InvestRulesTest {
	@Test
	public void anAcceptedInvestmentReportsThePrestige() throws Exception {
		Game game = Cities.enter("veteran");
		Cities.openBuilding(game, "主城");
		game.tap("building_layout_button/4");
		// Waiting for the 5繁荣度 option ensures the panel shows its amounts before the second one is
		// chosen and confirmed.
		assertTrue(game.waitFor("5繁荣度", 5000));
		game.tap("world_rbinvest2");
		game.tap("world_btinvest_comfirm");
		// level 110: 5 x 110 x 2
		assertTrue(game.texts().toString(), game.waitFor("投资成功，获得1100威望", 5000));
		assertNull(game.find("world_btinvest_comfirm"));
	}
}
