/*
 * Sends the first guide step as -1702, checks that the special guide's layout exists, then touches
 * that same layout and checks that the beginners' layer holds no visible window.
 */
package com.pelmebex.sanguo.view.guide.specialGuide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.guide.Guides;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The special guide step (-1702) covers the stage until a touch closes the step. */
@RunWith(RobolectricTestRunner.class)
public class SpecialGuideViewCreatorTest {
	@Test
	public void aTouchClosesTheStep() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		Guides.send(game, -1702, Guides.firstStep());
		assertNotNull(game.find("sGuide_rlLayout"));

		Guides.touch(game, game.find("sGuide_rlLayout"));
		assertFalse(Guides.beginnersWindowShown(game));
	}
}
