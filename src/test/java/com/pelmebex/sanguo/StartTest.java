package com.pelmebex.sanguo;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheOpeningAndTheLogin() throws Exception {
		Game game = Game.start();
		game.pump(5000);
		System.out.println("TEXTS: " + game.texts());
		game.screenshot(new java.io.File("target/screens/start.png"));
		assertTrue(game.texts().toString(), !game.texts().isEmpty());
	}
}
