/*
 * Checks the treasure bowl's daily claim from two entry points. caocao reaches it through the
 * player page's second page, and elder through the total activity panel's fifth item and its 领取奖励
 * button. Both paths tap the same confirm button and expect 150 gold, with the remaining count
 * falling from 3 to 2.
 */
package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The treasure bowl's day reward: one claim a day, a second tap is refused by the client; elder's recharge reaches the goal, so the page's own 领取奖励 claims. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBowlRulesTest {
	@Test
	public void theDaysRewardIsClaimedOnceAndASecondTapIsRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_secondPageIcon");
		assertTrue(game.waitFor("聚宝盆", 5000));
		game.tap("playerSecondPage_treasureBowlIcon");
		assertTrue(game.waitFor("剩余聚宝次数:3", 5000));
		game.tap("treasurebowl_reward_btnComfirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取150金币。", 5000));
		// findByText is used instead of waitFor because the count must already read 2 once the
		// success message is up.
		assertTrue(game.texts().toString(), game.findByText("剩余聚宝次数:2") != null);
		game.pump(1600);
		game.tap("treasurebowl_reward_btnComfirm");
		assertTrue(game.texts().toString(), game.waitFor("您已领过该奖励。", 5000));
	}

	@Test
	public void theGoalReachedClaimsADaysGold() throws Exception {
		Game game = Cities.enter("elder");
		game.tap("player_btn_totalActivity");
		assertTrue(game.texts().toString(), game.waitFor("聚宝盆", 5000));
		game.tap("totalactivity_item_image#5");
		// A reading of 500/500 means elder's recharge meets the goal, which is the case where 领取奖励
		// leads to the claim page.
		assertTrue(game.texts().toString(), game.waitFor("已充值:500/500", 5000));
		game.tap("领取奖励");
		assertTrue(game.texts().toString(), game.waitFor("剩余聚宝次数:3", 5000));
		game.tap("treasurebowl_reward_btnComfirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取150金币。", 5000));
		assertTrue(game.texts().toString(), game.waitFor("剩余聚宝次数:2", 5000));
	}
}
