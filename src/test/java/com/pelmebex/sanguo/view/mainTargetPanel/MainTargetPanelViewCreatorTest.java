package com.pelmebex.sanguo.view.mainTargetPanel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The road targets (-3651): the reached target's reward is given (2501); when the last target
 * of the table is rewarded the panel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTargetPanelViewCreatorTest {
	@Test
	public void aReachedTargetIsRewardedAndTheNextIsNot() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3651);
		// 2500: target 2 (three generals) is reached
		assertTrue(game.texts().toString(), game.waitFor("武将数量达到3名", 5000));
		assertNotNull(game.findByText("8000银币"));

		game.tap("mainTarget_bt_reward");
		assertTrue(game.texts().toString(), game.waitFor("获得8000银币", 5000));
		// target 2 is the last of the table: with all reached the panel closes
		game.pump(500);
		assertNull(game.find("mainTarget_bt_reward"));
	}
}
