package com.pelmebex.sanguo.view.chat.waitpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wait that nothing ends closes itself when its circle has turned twenty times. */
@RunWith(RobolectricTestRunner.class)
public class WaitPanelRulesTest {
	@Test
	public void theWaitTimesOutAfterTwentySeconds() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-108);
		game.pump(15000);
		assertNotNull(game.find("recorder_voice_waiting_ivCircle"));
		game.pump(6000);
		assertNull(game.find("recorder_voice_waiting_ivCircle"));
	}
}
