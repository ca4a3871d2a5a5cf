package com.pelmebex.sanguo.view.harem;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The harem (-5200, opening on the beauty show): the player's action points from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HaremViewCreatorTest {
	@Test
	public void showsTheActionPoints() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5200);
		assertTrue(game.texts().toString(), game.waitFor("行动力10/12", 5000));
	}
}
