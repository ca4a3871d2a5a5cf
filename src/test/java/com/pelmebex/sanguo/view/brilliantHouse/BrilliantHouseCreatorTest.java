/*
 * Opens the brilliant house with -6900 as caocao, then checks today's first order, the 8/10 count
 * and the 神武点：10 line.
 */
package com.pelmebex.sanguo.view.brilliantHouse;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The brilliant house (-6900): today's orders of the stand-in and how many are left. */
@RunWith(RobolectricTestRunner.class)
public class BrilliantHouseCreatorTest {
	@Test
	public void showsTodaysOrdersAndTheOrdersLeft() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6900);
		assertTrue(game.texts().toString(), game.waitFor("捐献战魂（1星）", 5000));
		// These checks do not wait; they rely on the first order's text having shown that the page
		// is filled.
		assertTrue(game.texts().toString(), game.findByText("8/10") != null);
		assertTrue(game.texts().toString(), game.findByText("神武点：10") != null);
	}
}
