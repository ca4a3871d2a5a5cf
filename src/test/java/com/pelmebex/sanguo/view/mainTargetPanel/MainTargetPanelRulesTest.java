package com.pelmebex.sanguo.view.mainTargetPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The road targets before the current one are done: their reward can no longer be claimed. */
@RunWith(RobolectricTestRunner.class)
public class MainTargetPanelRulesTest {
	@Test
	public void anEarlierTargetShowsDoneAndItsRewardIsNotOffered() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the main scene's target widget asks for the targets (2500) too: its reply would close the
		// panel's wait circle and the panel's own reply would rebuild the list after the tap below,
		// so the panel opens once the widget's reply is in, and the test waits for the panel's own
		// reply below
		waitForReplies(game);
		game.send(-3651);
		// 2500: target 2 is the current one and reached; target 1 is listed before it as done
		assertTrue(game.texts().toString(), game.waitFor("武将数量达到3名", 5000));
		assertTrue(game.find("mainTarget_bt_reward").isEnabled());
		// the panel's own reply builds the list anew (its rows are new views): a tap before it is
		// undone by it. The wait circle is no sign of it here: the circle's spin runs the phone's
		// clock ahead to its end, where it goes without the reply.
		View row = game.find("主城10级");
		for (long end = System.currentTimeMillis() + 3000; game.find("主城10级") == row && System.currentTimeMillis() < end; ) game.pump(100);

		game.tap("主城10级");
		assertTrue(game.texts().toString(), game.waitFor("主城等级达到10级", 5000));
		assertNotNull(game.findByText("5000银币"));
		assertEquals("已完成", ((TextView) game.find("mainTarget_bt_reward")).getText().toString());
		assertFalse(game.find("mainTarget_bt_reward").isEnabled());

		// back on the current target the reward is offered again
		game.tap("招募3名武将");
		assertTrue(game.texts().toString(), game.waitFor("武将数量达到3名", 5000));
		assertTrue(game.find("mainTarget_bt_reward").isEnabled());
	}

	/** Pumps until the wait circle of the requests sent so far goes. */
	private static void waitForReplies(Game game) {
		long end = System.currentTimeMillis() + 5000;
		while (game.find("waiting_ivCircle") != null && System.currentTimeMillis() < end) game.pump(100);
		assertNull(game.find("waiting_ivCircle"));
	}
}
