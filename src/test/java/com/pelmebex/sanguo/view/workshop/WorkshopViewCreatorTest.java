package com.pelmebex.sanguo.view.workshop;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The workshop (-1900): the wares with their grade and stock from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopViewCreatorTest {
	@Test
	public void showsTheWaresAndTheirStock() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-1900);
		assertTrue(game.texts().toString(), game.waitFor("3品", 5000));
		// the price level 1.2 of the workshop reply
		assertTrue(game.texts().toString(), game.findByText("1.2") != null);
	}
}
