package com.pelmebex.sanguo.view.workshop;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Producing a ware uses one of the day's free times and adds to its stock. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopRulesTest {
	@Test
	public void producingUsesAFreeTime() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-1900);
		assertTrue(game.waitFor("3/10", 5000));
		game.tap("wares_ivBackGround");
		assertTrue(game.texts().toString(), game.waitFor("2/10", 5000));
		assertTrue(game.texts().toString(), game.findByText("9/10") != null);
	}
}
