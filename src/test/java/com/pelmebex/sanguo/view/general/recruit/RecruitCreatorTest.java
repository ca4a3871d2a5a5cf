package com.pelmebex.sanguo.view.general.recruit;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recruiting (-703): the recruitable generals and the number of active generals against the maximum. */
@RunWith(RobolectricTestRunner.class)
public class RecruitCreatorTest {
	@Test
	public void showsTheRecruitableGeneralsAndTheCount() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-703);
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮", 5000));
		// three active generals of at most five
		assertTrue(game.texts().toString(), game.findByText("3/5") != null);
	}
}
