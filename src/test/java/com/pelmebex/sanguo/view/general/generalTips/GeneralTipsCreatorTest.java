/*
 * Opens the recruit page with message -703 and taps the portrait of the listed 诸葛亮 to show its
 * tips. A shared helper does these steps and waits for the tips' title, so each test starts with
 * the tips open.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** General tips (-707/-708): tapping the recruit page's portrait shows the general's details. */
@RunWith(RobolectricTestRunner.class)
public class GeneralTipsCreatorTest {
	@Test
	public void showsTheGeneralsDetails() throws Exception {
		Game game = tipsOfTheRecruitsGeneral();
		assertTrue(game.texts().toString(), game.findByText("兵力：380/380") != null);
	}

	@Test
	public void aTapOutsideTheTipsClosesThem() throws Exception {
		Game game = tipsOfTheRecruitsGeneral();
		// A tap inside the tips, on the intro, must leave them open; only the touch at the root's
		// corner, outside them, closes them.
		game.tap("tips_general_herointro");
		assertTrue(game.findByText("诸葛亮 1级") != null);
		game.touch(game.root(), 10, 10);
		assertNull(game.findByText("诸葛亮 1级"));
	}

	private static Game tipsOfTheRecruitsGeneral() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-703);
		assertTrue(game.waitFor("诸葛亮", 5000));
		game.tap("recruit_ivGeneralPhoto");
		assertTrue(game.texts().toString(), game.waitFor("诸葛亮 1级", 5000));
		return game;
	}
}
