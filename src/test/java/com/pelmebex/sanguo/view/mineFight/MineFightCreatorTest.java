package com.pelmebex.sanguo.view.mineFight;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine fight scene shows the player's mining state from the reply to request 3101. */
@RunWith(RobolectricTestRunner.class)
public class MineFightCreatorTest {
	/** 20:00 of today: the mine scene closes itself after 21:10 of the server's day */
	@Rule public ServerClock clock = new ServerClock(20, 0);

	@Test
	public void theMineSceneShowsTheMiningState() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// as the area menu does in the mining season
		game.send(-4200);
		assertTrue(game.texts().toString(), game.waitFor("挖矿蓄力:2/4", 5000));
	}
}
