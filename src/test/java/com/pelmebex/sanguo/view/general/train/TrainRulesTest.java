package com.pelmebex.sanguo.view.general.train;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Training takes one of the free training posts. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {
	@Test
	public void startingTrainingTakesAFreePost() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-705);
		assertTrue(game.waitFor("训练位：1/3", 5000));
		game.tap("关羽");
		game.tap("train_btnStart");
		assertTrue(game.texts().toString(), game.waitFor("训练位：2/3", 5000));
		assertTrue(game.texts().toString(), game.findByText("关羽(训练中)") != null);
	}
}
