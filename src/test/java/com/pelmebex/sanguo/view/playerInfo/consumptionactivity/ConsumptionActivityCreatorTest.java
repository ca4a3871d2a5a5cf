package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consumption activity (-4800, the 超值活动 panel's 消费礼包): the stand-in's gift packs with their prices and contents. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionActivityCreatorTest {
	@Test
	public void showsTheGiftPacksOfTheActivity() throws Exception {
		Game game = Activities.open("消费礼包");
		assertTrue(game.texts().toString(), game.waitFor("消费小礼包", 5000));
		assertTrue(game.texts().toString(), game.findByText("20000银币") != null);
	}
}
