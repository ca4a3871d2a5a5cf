package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat board on the main scene: a line sent in the region channel comes back from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewCreatorTest {
	@Test
	public void aSentLineAndTheServersLinesShow() throws Exception {
		Game game = Chats.openChat();
		Chats.say(game, "诸位好");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德：诸位好", 5000));
		assertTrue(game.texts().toString(), game.waitFor("曹操：欢迎新主公", 5000));
	}
}
