/*
 * Opens the academy as veteran with message -704 and checks that two sciences show with their
 * levels: 锻造 at 10 and 兵法 at 8.
 */
package com.pelmebex.sanguo.view.general.science;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The academy (-704): the sciences with their levels from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScienceCreatorTest {
	@Test
	public void showsTheSciencesAndTheirLevels() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-704);
		assertTrue(game.texts().toString(), game.waitFor("锻造 LV10", 5000));
		// Only 锻造 was waited for; this level is found right after it, without waiting.
		assertTrue(game.texts().toString(), game.findByText("兵法 LV8") != null);
	}
}
