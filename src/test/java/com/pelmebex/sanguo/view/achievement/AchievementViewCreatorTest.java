package com.pelmebex.sanguo.view.achievement;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Achievements from the main scene's button: the stand-in names the tab to open (-7100), the
 * tab's categories come from the tables and the stand-in's achievement shows with its progress.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementViewCreatorTest {
	@Test
	public void theAchievementButtonOpensTheTabWithTheStandInsAchievement() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_achievement");
		assertTrue(game.texts().toString(), game.waitFor("初出茅庐", 5000));
		assertTrue(game.texts().toString(), game.findByText("成长") != null);
		assertTrue(game.texts().toString(), game.findByText("主城达到10级") != null);
	}

	@Test
	public void aCategoryShowsItsOwnAchievements() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("player_achievement");
		assertTrue(game.texts().toString(), game.waitFor("初出茅庐", 5000));
		// 征战 has none: its list empties instead of showing 成长's again
		game.tap("征战");
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findByText("初出茅庐") == null, 5000));
		game.tap("成长");
		assertTrue(game.texts().toString(), game.waitFor("初出茅庐", 5000));
	}
}
