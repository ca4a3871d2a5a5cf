package com.pelmebex.sanguo.view.VIP;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP gift packs' claim check against the player's VIP level (veteran is VIP3, nothing claimable). */
@RunWith(RobolectricTestRunner.class)
public class VIPRulesTest {
	@Test
	public void aPackWithinTheLevelWasClaimedAndOneAboveItIsOutOfReach() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-2202);
		// the packs' state (3200) selects the first pack once it has come
		assertTrue(game.texts().toString(), game.waitFor("VIP1礼包", 5000));

		game.tap("VIP2");
		assertTrue(game.texts().toString(), game.waitFor("VIP2礼包", 5000));
		game.tap("vip_gift_bag_get_btn");
		assertTrue(game.texts().toString(), game.waitFor("您已经领取过该礼包", 5000));

		game.tap("VIP4");
		assertTrue(game.texts().toString(), game.waitFor("VIP4礼包", 5000));
		game.tap("vip_gift_bag_get_btn");
		assertTrue(game.texts().toString(), game.waitFor("您的VIP等级不足，无法领取", 5000));
	}
}
