/*
 * Answers no to the first start's music and sound prompt. It then checks that the music volume is
 * saved as 0, the prompt counts as settled and the sound-effect player is off.
 */
package com.pelmebex.sanguo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicOffTest {
	@Test
	public void noKeepsMusicAndSoundOff() throws Exception {
		Game game = Game.start();
		SoundPrompt.loginToTheSoundPrompt(game);
		game.tap("dialog_btn_cancel");
		assertEquals(0f, PreferenceManager.getInstance().getFloat("AudioManager.MusicVolume", -1), 0);
		assertFalse(GameMain.getInstance().getAudioManager().isFirstSetting());
		AudioManager am = (AudioManager) GameMain.getInstance().getAudioManager();
		assertFalse(am._soundEffectsPlayer.getState());
		// The same message as in MusicTest shows the opening's front cover; here it must make no
		// media player.
		game.send(-3);
		assertTrue(game.players.isEmpty());
	}
}
