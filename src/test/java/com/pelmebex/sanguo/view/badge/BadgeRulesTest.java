package com.pelmebex.sanguo.view.badge;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only a worn badge can be shown to others; a badge is raised only with the pieces its level costs, and a degrade gives them back. */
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
		Game game = upgradeTab("caocao");
		// level 2 to 3 costs 30 pieces; the player has 20
		assertTrue(game.texts().toString(), game.waitFor("强化消耗碎片: 30", 5000));
		game.tap("badge_upgrade_btn");
		assertTrue(game.texts().toString(), game.waitFor("徽章碎片不足", 5000));
	}

	@Test
	public void aDegradeLowersTheBadgeAndGivesBackItsPieces() throws Exception {
		Game game = upgradeTab("veteran");
		assertTrue(game.texts().toString(), game.waitFor("LV2→3", 5000));
		game.tap("降级");
		game.tap("dialog_btn_confirm");
		// 赵云's 猛虎 goes to level 1, and level 2's 10 pieces join the 20 held
		assertTrue(game.texts().toString(), game.waitFor("拥有徽章碎片: 30", 5000));
		assertTrue(game.texts().toString(), game.findByText("LV1→2") != null);
	}

	@Test
	public void aDownStarredBadgesEmptySlotShowsNoTips() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.send(-7300);
		game.tap("徽章升星");
		game.tap("二星徽章");
		// the 2-star 猛虎 into the 降星 slot, the finger ending in the slot's upper left
		game.drag("badge_star_type_sv_2/1/2", 72, -18);
		game.tap("降星");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("降星成功", 5000));
		// the slot is empty now: a long press on it shows no tips of the badge it took
		game.longPress("badge_destar_head");
		game.pump(500);
		assertNull(game.texts().toString(), game.findByText("提升武将攻击"));
	}

	/** The badge page's 徽章强化 tab of this account. */
	private static Game upgradeTab(String account) throws Exception {
		Game game = Game.startInGame(account, "123456");
		game.send(-7300);
		game.tap("徽章强化");
		return game;
	}
}
