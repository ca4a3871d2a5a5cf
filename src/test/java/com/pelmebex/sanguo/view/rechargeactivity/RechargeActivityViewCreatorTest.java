/*
 * Checks the cumulative recharge page for two accounts. caocao, opened from the activities panel,
 * sees 0 gold recharged, the amount still needed for the next tier and a 50000 silver reward.
 * elder, opened from the city's total activity panel, claims tiers one after another, confirming
 * each in a dialog.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cumulative recharge activity (-4600, the 超值活动 panel's 充值送礼): the stand-in's tiers and the player's recharged gold. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityViewCreatorTest {
	@Test
	public void showsTheRechargedGoldAndTheTiersRewards() throws Exception {
		Game game = Activities.open("充值送礼");
		assertTrue(game.texts().toString(), game.waitFor("已充0金", 5000));
		// The 100 more gold follows from 0 gold recharged against a first tier of 100.
		assertTrue(game.texts().toString(), game.findByText("再充100金获得下一奖励") != null);
		assertTrue(game.texts().toString(), game.findByText("50000银币") != null);
	}

	@Test
	public void eachReachedTierIsClaimedOnce() throws Exception {
		// elder recharged 600 gold: the 100 and 500 tiers, in turn; the claim's reply (3802) marks the tier claimed
		Game game = Cities.enter("elder");
		game.tap("player_btn_totalActivity");
		game.tap("totalactivity_item_image#1");
		assertTrue(game.texts().toString(), game.waitFor("已充600金", 5000));
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("是否要领取50000银币?", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取50000银币！！", 5000));
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("是否要领取100金币?", 5000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取100金币！！", 5000));
		// After both reached tiers are claimed, a third tap gets the no-reward message instead of
		// a repeated claim.
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("您当前没有可领取的奖励", 5000));
	}
}
