package com.pelmebex.sanguo.view.achievement;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claiming and showing the selected achievement. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {
	/**
	 * Returns only after 初出茅庐 shows, so the achievement's buttons exist for the caller's taps;
	 * otherwise the assertion fails with the screen's texts.
	 */
	private static Game openAchievements() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_achievement");
		assertTrue(game.texts().toString(), game.waitFor("初出茅庐", 5000));
		return game;
	}

	@Test
	public void claimingAFinishedAchievementNamesItsReward() throws Exception {
		Game game = openAchievements();
		game.tap("achievement_rewards_get");
		assertTrue(game.texts().toString(), game.waitFor("已成功领取", 5000));
		assertTrue(game.texts().toString(), game.findByText("1000") != null);
	}

	@Test
	public void showingAnAchievementIsConfirmed() throws Exception {
		Game game = openAchievements();
		game.tap("achievement_show");
		assertTrue(game.texts().toString(), game.waitFor("展示成功", 5000));
		// the chat's line of the shown achievement opens its tips
		game.tap("pagecard_close_button");
		game.tap("聊天");
		game.tapLink("初出茅庐");
		assertTrue(game.texts().toString(), game.waitFor("主城达到10级", 5000));
	}
}
