package com.pelmebex.sanguo.view.business;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exchanging trade tickets for silver needs more than 100000 tickets. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {
	@Test
	public void fewTicketsAreNotExchanged() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-4100);
		assertTrue(game.waitFor("钻石", 5000));
		game.tap("business_btnExchange");
		game.tap("businessExchange_btnExchange");
		assertTrue(game.texts().toString(), game.waitFor("银票小于等于100000无法兑换银币", 5000));
	}
}
