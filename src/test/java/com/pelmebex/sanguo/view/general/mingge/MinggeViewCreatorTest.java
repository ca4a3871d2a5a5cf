package com.pelmebex.sanguo.view.general.mingge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generals' fates (-6400, then -313 choosing the first general): a general's fate from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MinggeViewCreatorTest {
	@Test
	public void showsTheGeneralsAndTheFateOfTheChosenOne() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6400);
		game.send(-313);
		assertTrue(game.texts().toString(), game.waitFor("未装备命格", 5000));
		game.tap("赵云");
		assertTrue(game.texts().toString(), game.waitFor("10级金命格", 5000));
	}
}
