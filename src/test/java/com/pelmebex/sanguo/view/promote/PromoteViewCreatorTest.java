package com.pelmebex.sanguo.view.promote;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How to get stronger (-7900): the player's resources from the stand-in and the ways to grow. */
@RunWith(RobolectricTestRunner.class)
public class PromoteViewCreatorTest {
	@Test
	public void showsTheResourcesAndTheWaysToGrow() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7900);
		assertTrue(game.texts().toString(), game.waitFor("金币：500  银币：12000", 5000));
		assertTrue(game.texts().toString(), game.waitFor("培养武将", 5000));
	}
}
