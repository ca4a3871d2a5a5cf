package com.pelmebex.sanguo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Music and sound: "yes" at the first start's prompt keeps them on in the preferences, and the opening's music plays. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void yesTurnsMusicAndSoundOn() throws Exception {
		Game game = Game.start();
		SoundPrompt.loginToTheSoundPrompt(game);
		game.tap("dialog_btn_confirm");
		SharedPreferences pf = PreferenceManager.getInstance();
		assertEquals(0.75f, pf.getFloat("AudioManager.MusicVolume", -1), 0);
		assertEquals(1f, pf.getFloat("AudioManager.SoundEffectVolume", -1), 0);
		AudioManager am = (AudioManager) GameMain.getInstance().getAudioManager();
		assertTrue(am._soundEffectsPlayer.getState());
		// the opening's front cover plays the login music
		game.send(-3);
		assertEquals(1, game.players.size());
		assertTrue(game.players.get(0).isPlaying());
	}
}
