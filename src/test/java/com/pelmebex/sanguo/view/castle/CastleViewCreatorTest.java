package com.pelmebex.sanguo.view.castle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The castle world from the market: the castles with their people (5828), the camp (5802) and its store. */
@RunWith(RobolectricTestRunner.class)
public class CastleViewCreatorTest {
	@Test
	public void theCastlesTheCampAndItsStoreAreShown() throws Exception {
		Game game = Castles.enter();
		assertNotNull(game.findByText("街亭"));
		assertNotNull(game.findByText("28人"));
		// the first token slot holds a level 1 inspire token
		assertNotNull(game.findByText("鼓"));
		game.tap("坊市");
		assertTrue(game.texts().toString(), game.waitFor("青釭剑", 5000));
	}
}
