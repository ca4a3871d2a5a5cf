package com.pelmebex.sanguo.view.harem.prince;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prince's page (the harem's 东宫太子, from level 120): a tap on a book picks it by its slot's tag. */
@RunWith(RobolectricTestRunner.class)
public class PrinceViewTest {
	@Test
	public void aTappedBookIsTheOneToStudy() throws Exception {
		Game game = Cities.enter("elder");
		game.tap("br_ivharem");
		game.tap("东宫太子");
		assertTrue(game.texts().toString(), game.waitFor("《大学》", 5000));
		// the second slot is the model's third book
		game.tap("prince_bookLayout/2");
		assertTrue(game.texts().toString(), game.waitFor("《论语》", 5000));
	}
}
