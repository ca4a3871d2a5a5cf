/*
 * Opens the ancient formation page as caocao with message -8001 and checks three texts: the whole
 * formation's level, the stone count and one attribute bonus.
 */
package com.pelmebex.sanguo.view.general.freedom;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ancient formation (-8001): the formation's level, its stones and the attributes from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FreedomPositionCreatorTest {
	@Test
	public void showsTheFormationLevelStonesAndAttributes() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8001);
		// The level text is waited for first, so the page has its data before the other two are
		// looked up.
		assertTrue(game.texts().toString(), game.waitFor("全阵等级：3", 5000));
		assertTrue(game.texts().toString(), game.findByText("炼阵石：50") != null);
		assertTrue(game.texts().toString(), game.findByText("+100") != null);
	}
}
