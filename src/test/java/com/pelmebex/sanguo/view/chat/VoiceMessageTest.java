package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.chat.recordervoice.RecorderVoiceConstVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Voice lines: the recorder sends a clip of three seconds or more to the speech stand-in, shows
 * the text it hears, and the sent clip comes back as a voice line of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
	private static void hold(Game game, long millis, boolean speak) throws Exception {
		View button = game.find("recorder_voice_btn");
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		game.pump(100);
		if (speak) {
			// what the phone's microphone would have written while the button is held
			try (FileOutputStream clip = new FileOutputStream(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath())) {
				clip.write("#!AMR\n".getBytes("US-ASCII"));
			}
		}
		Thread.sleep(millis);
		game.pump(200);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
		game.pump(200);
	}

	@Test
	public void aShortClipIsRefusedAndALongOneIsHeardAndSent() throws Exception {
		Game game = Chats.openChat();
		game.tap("chat_btn_voice");

		hold(game, 1000, false);
		assertTrue(game.texts().toString(), game.waitFor("录音3秒后才可以发送给大家哦！", 5000));

		hold(game, 3500, true);
		assertTrue(game.texts().toString(), game.waitFor("大家好", 10000));
		game.tap("recorder_voice_send_btn");
		assertTrue(game.texts().toString(), game.waitFor("曹孟德：", 10000));
		assertTrue(game.find("chat_recorder_voice_bg_img") != null);
	}
}
