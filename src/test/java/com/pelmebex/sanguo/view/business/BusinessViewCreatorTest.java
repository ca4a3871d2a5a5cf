/*
 * Starts a game as veteran and opens the trade card by sending -4100. Once 钻石 shows, it checks
 * that the prices 3000 and 2800 are on screen, and each failing check prints the shown texts.
 */
package com.pelmebex.sanguo.view.business;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Trade (-4100): the goods with their prices and the player's stock from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessViewCreatorTest {
	@Test
	public void showsTheGoodsAndTheirPrices() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.texts().toString(), game.waitFor("钻石", 5000));
		assertTrue(game.texts().toString(), game.findByText("3000") != null);
		assertTrue(game.texts().toString(), game.findByText("2800") != null);
	}
}
