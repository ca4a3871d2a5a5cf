package com.pelmebex.sanguo.audio;

import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.pelmebex.sanguo.testing.Game;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The steps the music tests share. */
final class SoundPrompt {
	/** Starts the program with Robolectric's media player playing any file (as a one-second track), collecting the players the program makes. */
	static Game startCollecting(List<MediaPlayer> players) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return Game.start();
	}

	/** Logs in; the first start then asks whether to turn music and sound on. */
	static void loginToTheSoundPrompt(Game game) {
		assertTrue(game.login("caocao", "123456"));
		if (game.findByText("暂不更新") != null) game.tap("暂不更新");
		assertTrue(game.texts().toString(), game.waitFor("是否开启音乐和音效", 5000));
	}
}
