/*
 * Opens the cumulative recharge page with -4600 for caocao. Once 0 gold recharged is shown, it
 * taps claim and expects the no-reward-available message.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claiming with nothing recharged is refused by the client. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityRulesTest {
	@Test
	public void claimingBeforeTheFirstTierIsReachedIsRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4600);
		assertTrue(game.waitFor("已充0金", 5000));
		game.tap("recharge_activity_getreward");
		assertTrue(game.texts().toString(), game.waitFor("您当前没有可领取的奖励", 5000));
	}
}
