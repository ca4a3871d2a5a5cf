package com.pelmebex.sanguo.view.tour;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touring (-5400): the tour's goods and reward caps from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TourViewCreatorTest {
	@Test
	public void showsTheTourGoods() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5400);
		assertTrue(game.texts().toString(), game.waitFor("游历物资：350", 5000));
		assertTrue(game.texts().toString(), game.findByText("120/100") != null);
	}
}
