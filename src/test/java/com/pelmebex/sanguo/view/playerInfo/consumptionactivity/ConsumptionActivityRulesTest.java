/*
 * Sends -4800 straight from the game and waits for the gift pack list. It then taps the exchange
 * button and expects the refusal for too few points.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pack dearer than the player's consumption points is not exchanged. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionActivityRulesTest {
	@Test
	public void tooFewPointsForThePackAreRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4800);
		assertTrue(game.waitFor("消费小礼包", 5000));
		// The half-second pump lets the list finish before its button is tapped.
		game.pump(500);
		game.tap("consumptionactivity_getreward_btn");
		assertTrue(game.texts().toString(), game.waitFor("您的积分不足，无法兑换礼包", 5000));
	}
}
