package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice lines: the recorder sends a clip of three seconds or more to the speech stand-in, shows
 * the text it hears, and the sent clip comes back as a voice line of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
	@Test
	public void aShortClipIsRefusedAndALongOneIsHeardAndSent() throws Exception {
		Game game = Chats.openChat();
		game.tap("chat_btn_voice");

		game.longPress("recorder_voice_btn", 1000);
		assertTrue(game.texts().toString(), game.waitFor("录音3秒后才可以发送给大家哦！", 5000));

		game.longPress("recorder_voice_btn", 3500);
		assertTrue(game.texts().toString(), game.waitFor("大家好", 10000));
		game.tap("recorder_voice_send_btn");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德：", 10000));
		assertTrue(game.find("chat_recorder_voice_bg_img") != null);
	}

	@Test
	public void aSentVoiceLinePlaysWithItsAnimationWhenTapped() throws Exception {
		Game game = Chats.openChat();
		game.tap("chat_btn_voice");
		game.longPress("recorder_voice_btn", 3500);
		assertTrue(game.texts().toString(), game.waitFor("大家好", 10000));
		game.tap("recorder_voice_send_btn");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德：", 10000));
		// the line's clip is fetched, then played while its image animates
		game.tap("chat_recorder_voice_bg_img");
		game.pump(2000);
		assertTrue(game.playing());
		assertTrue(game.find("chat_recorder_voice_bg_img").getBackground() instanceof AnimationDrawable);
	}
}
