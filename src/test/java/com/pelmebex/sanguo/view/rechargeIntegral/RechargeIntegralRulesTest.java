/*
 * Opens recharge points with -6100 for caocao and waits for a balance of 0 points. It then taps
 * the pack's exchange button and expects the not-enough-points message.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pack dearer than the player's recharge points is not exchanged. */
@RunWith(RobolectricTestRunner.class)
public class RechargeIntegralRulesTest {
	@Test
	public void tooFewPointsForThePackAreRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6100);
		assertTrue(game.waitFor("当前积分： 0", 5000));
		game.tap("btn_reward");
		assertTrue(game.texts().toString(), game.waitFor("您的积分不足，无法兑换礼包", 5000));
	}
}
