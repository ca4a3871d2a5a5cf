package com.pelmebex.sanguo.view.chat.waitpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The wait panel of a voice message: -108 shows the turning circle, -109 takes it away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaitPanelViewCreatorTest {
	@Test
	public void showsTheCircleUntilClosed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-108);
		assertNotNull(game.find("recorder_voice_waiting_ivCircle"));
		game.send(-109);
		assertNull(game.find("recorder_voice_waiting_ivCircle"));
	}
}
