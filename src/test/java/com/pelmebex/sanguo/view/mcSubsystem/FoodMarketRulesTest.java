package com.pelmebex.sanguo.view.mcSubsystem;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cards of the subsystem page open with the player's level (official 21, workshop 34) and the trade building (61). */
@RunWith(RobolectricTestRunner.class)
public class FoodMarketRulesTest {
	@Test
	public void aLowLevelPlayerGetsOnlyTheTaxCard() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-603);
		// caocao is level 12, his buildings level 12
		assertTrue(game.texts().toString(), game.waitFor("本次征收可得银币：", 5000));
		assertNotNull(game.findByText("征 收"));
		assertNull(game.findByText("升 官"));
		assertNull(game.findByText("生 产"));
		assertNull(game.findByText("贸 易"));
	}

	@Test
	public void aHighLevelPlayerGetsEveryCard() throws Exception {
		Game game = Cities.enter("veteran");
		game.send(-603);
		// veteran is level 110, his buildings level 110
		assertTrue(game.texts().toString(), game.waitFor("本次征收可得银币：", 5000));
		assertNotNull(game.findByText("升 官"));
		assertNotNull(game.findByText("生 产"));
		assertNotNull(game.findByText("贸 易"));
	}
}
