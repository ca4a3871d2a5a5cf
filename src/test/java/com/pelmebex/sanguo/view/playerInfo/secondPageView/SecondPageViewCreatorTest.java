package com.pelmebex.sanguo.view.playerInfo.secondPageView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player panel's second page, from its button on the main scene (-215): the treasure bowl
 * shows because the stand-in leaves it uses, and its icon leads to the day's reward.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPageViewCreatorTest {
	@Test
	public void showsTheTreasureBowlWithUsesLeft() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_secondPageIcon");
		assertTrue(game.texts().toString(), game.waitFor("聚宝盆", 5000));
		assertTrue(game.findByText("每日福利") != null);
		game.tap("playerSecondPage_treasureBowlIcon");
		assertTrue(game.texts().toString(), game.waitFor("剩余聚宝次数:3", 5000));
		assertNotNull(game.findByText("150金币"));
	}
}
