package com.pelmebex.sanguo.view.weeklyVIP;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Buying one of the week's goods is confirmed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeeklyVIPRulesTest {
	@Test
	public void buyingAGoodIsConfirmed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-8000);
		assertTrue(game.waitFor("每周银币", 5000));
		game.tap("weekly_vip_item_buy");
		assertTrue(game.texts().toString(), game.waitFor("购买成功", 3000));
	}
}
