package com.pelmebex.sanguo.view.battleNet;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone contest's progress page (-5301) shows the stand-in's season and players. */
@RunWith(RobolectricTestRunner.class)
public class BattleNetViewCreatorTest {
	@Test
	public void progressShowsTheStandInsSeason() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-5301);
		assertTrue(game.texts().toString(), game.waitFor("第三届小区争霸赛", 5000));
		assertTrue(game.texts().toString(), game.waitFor("曹操-本机1服", 5000));
	}
}
