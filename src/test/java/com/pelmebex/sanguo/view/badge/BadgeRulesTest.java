package com.pelmebex.sanguo.view.badge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only a worn badge can be shown to others; a badge is raised only with the pieces its level costs. */
@RunWith(RobolectricTestRunner.class)
public class BadgeRulesTest {
	@Test
	public void aGeneralWithoutBadgesHasNothingToShow() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7300);
		assertTrue(game.waitFor("关羽 LV35", 5000));
		game.tap("badge_equip_show");
		assertTrue(game.texts().toString(), game.waitFor("没有可展示的徽章", 5000));
	}

	@Test
	public void tooFewPiecesStopTheUpgrade() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7300);
		game.tap("徽章强化");
		// level 2 to 3 costs 30 pieces; the player has 20
		assertTrue(game.texts().toString(), game.waitFor("强化消耗碎片: 30", 5000));
		game.tap("badge_upgrade_btn");
		assertTrue(game.texts().toString(), game.waitFor("徽章碎片不足", 5000));
	}
}
