package com.pelmebex.sanguo.view.rechargeactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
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
		assertTrue(game.texts().toString(), game.findByText("再充100金获得下一奖励") != null);
		assertTrue(game.texts().toString(), game.findByText("50000银币") != null);
	}
}
