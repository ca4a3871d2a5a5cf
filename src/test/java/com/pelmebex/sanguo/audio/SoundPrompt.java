package com.pelmebex.sanguo.audio;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

/** The steps the music tests share. */
final class SoundPrompt {
	/** Logs in; the first start then asks whether to turn music and sound on. */
	static void loginToTheSoundPrompt(Game game) {
		game.submitLogin("caocao", "123456");
		if (game.findByText("暂不更新") != null) game.tap("暂不更新");
		assertTrue(game.texts().toString(), game.waitFor("是否开启音乐和音效", 5000));
	}
}
