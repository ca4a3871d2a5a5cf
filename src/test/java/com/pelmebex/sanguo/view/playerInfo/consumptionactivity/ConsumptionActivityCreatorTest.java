package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consumption activity (-4800): the stand-in's gift packs with their prices and contents. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionActivityCreatorTest {
	@Test
	public void showsTheGiftPacksOfTheActivity() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4800);
		assertTrue(game.texts().toString(), game.waitFor("消费小礼包", 5000));
		assertTrue(game.texts().toString(), game.findByText("20000银币") != null);
	}
}
