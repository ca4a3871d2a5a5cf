package com.pelmebex.sanguo.view.weeklyVIP;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weekly limited buy (-8000) from the city's second page (level 21 and up): the stand-in's
 * goods with their prices and the player's gold tickets; a good is bought, and once the page is
 * closed the second page closes too.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyVIPViewCreatorTest {
	@Test
	public void showsTheWeeksGoodsAndBuysOne() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("player_secondPageIcon");
		game.tap("playerSecondPage_weekly_entrance");
		assertTrue(game.texts().toString(), game.waitFor("每周银币", 5000));
		assertTrue(game.texts().toString(), game.findByText("20000银币") != null);
		assertTrue(game.texts().toString(), game.waitFor("金券：30", 5000));
		game.tap("购买");
		assertTrue(game.texts().toString(), game.waitFor("购买成功", 5000));
		// the player's info asked again (8402) marks it bought beside the good bought before
		assertTrue(game.texts().toString(), game.waitUntil(() -> game.findAll("已购买").size() == 2, 5000));
		game.tap("pagecard_close_button");
		game.tap("playerSecondPage_close");
		assertNull(game.findByText("每日福利"));
	}
}
