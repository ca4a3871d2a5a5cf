package com.pelmebex.sanguo.view.badge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only a worn badge can be shown to others: a general wearing none has nothing to show. */
@RunWith(RobolectricTestRunner.class)
public class BadgeRulesTest {
	@Test
	public void aGeneralWithoutBadgesHasNothingToShow() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7300);
		assertTrue(game.waitFor("关羽 LV35", 5000));
		game.tap("badge_equip_show");
		assertTrue(game.texts().toString(), game.waitFor("没有可展示的徽章", 1000));
	}
}
