/*
 * Opens the recharge points page through the activities panel and checks the gift pack's name, its
 * silver content and the player's 0 points.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recharge points (-6100, the 超值活动 panel's 充值兑换): the stand-in's gift pack and the player's points. */
@RunWith(RobolectricTestRunner.class)
public class RechargeIntegralViewCreatorTest {
	@Test
	public void showsTheGiftPackAndThePlayersPoints() throws Exception {
		Game game = Activities.open("充值兑换");
		assertTrue(game.texts().toString(), game.waitFor("小礼包", 5000));
		// findByText is used instead of waitFor because the silver row is expected to be present
		// already once the pack's name has appeared.
		assertTrue(game.texts().toString(), game.findByText("10000银币") != null);
		assertTrue(game.texts().toString(), game.waitFor("当前积分： 0", 5000));
	}
}
