package com.pelmebex.sanguo.view.general.train;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Training (-705): the general in training and the used training posts from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrainCreatorTest {
	@Test
	public void showsTheTrainingGeneralAndThePosts() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-705);
		assertTrue(game.texts().toString(), game.waitFor("赵云(训练中)", 5000));
		assertTrue(game.texts().toString(), game.findByText("训练位：1/3") != null);
	}
}
