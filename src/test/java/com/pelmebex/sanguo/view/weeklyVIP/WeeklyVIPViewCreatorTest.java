package com.pelmebex.sanguo.view.weeklyVIP;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weekly limited buy (-8000): the stand-in's goods with their prices and the player's gold tickets. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyVIPViewCreatorTest {
	@Test
	public void showsTheWeeksGoodsAndTheGoldTickets() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8000);
		assertTrue(game.texts().toString(), game.waitFor("每周银币", 5000));
		assertTrue(game.texts().toString(), game.findByText("20000银币") != null);
		assertTrue(game.texts().toString(), game.waitFor("金券：30", 5000));
	}
}
