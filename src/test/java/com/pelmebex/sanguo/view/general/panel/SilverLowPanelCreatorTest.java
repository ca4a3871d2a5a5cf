package com.pelmebex.sanguo.view.general.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The silver-low panel (-709): the ways to earn silver that the player's level opens, each leading to its page. */
@RunWith(RobolectricTestRunner.class)
public class SilverLowPanelCreatorTest {
	@Test
	public void showsTheWaysToEarnSilver() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-709);
		ViewGroup buttons = (ViewGroup) game.find("silverLowPanel_layButtons");
		assertTrue(game.texts().toString(), buttons != null);
		// level 12: quests and levy only
		assertEquals(2, buttons.getChildCount());
		game.tap("silverLowPanel_layButtons/2");
		assertTrue(game.texts().toString(), game.waitFor("征 收", 5000));
		assertTrue(game.find("silverLowPanel_layButtons") == null);
	}
}
