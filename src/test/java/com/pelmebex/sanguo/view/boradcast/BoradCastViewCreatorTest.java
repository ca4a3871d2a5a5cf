package com.pelmebex.sanguo.view.boradcast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login notice (setting.json's notice) shows its page after login. The server's notice
 * (notice/game/1.json) opens on entering the game once the campaign is past the first map, shows
 * its page, closes, and opens again from the panel's 布告 button.
 */
@RunWith(RobolectricTestRunner.class)
public class BoradCastViewCreatorTest {
	@Test
	public void theNoticeOpensOnEntryAndFromThePanel() throws Exception {
		// veteran's war progress (6000) is past 1020; caocao's is not
		Game game = Game.start();
		game.login("veteran", "123456");
		game.enterGame();
		assertTrue(game.texts().toString(), game.waitFor("本服公告", 5000));
		String url = shadowOf((WebView) game.find("boradcast_wv_webview")).getLastLoadedUrl();
		assertTrue(url, url.contains("/notice/page/1.html"));

		game.tap("boradcast_iv_close");
		assertNull(game.find("boradcast_wv_webview"));
		game.tap("notice");
		assertTrue(game.texts().toString(), game.waitFor("本服公告", 5000));
	}

	@Test
	public void theLoginNoticeShowsAfterLoginAndCloses() throws Exception {
		Game game = Game.start();
		game.submitLogin("caocao", "123456");
		// setting.json's notice
		assertTrue(game.texts().toString(), game.waitFor("登录公告", 5000));
		String url = shadowOf((WebView) game.find("boradcast_wv_webview")).getLastLoadedUrl();
		assertTrue(url, url.contains("/notice/page/login.html"));
		// the first start's sound question shows above it
		game.declineSound();
		game.tap("boradcast_iv_close");
		assertNull(game.find("boradcast_wv_webview"));
	}

	@Test
	public void beforeThatThereIsNoNotice() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		assertNull(game.findByText("本服公告"));
		game.tap("notice");
		assertTrue(game.texts().toString(), game.waitFor("暂无新布告，敬请期待", 5000));
	}

	@Test
	public void theScrollingBannerPlaysOnEntry() throws Exception {
		Game game = Game.start();
		game.login("veteran", "123456");
		// notice/scroll.json: a timer plays the text a second after entry; its scroll runs the
		// clock to its end within one pump, so the looper runs one task at a time from the tap
		game.find("union_ly_gamestart").performClick();
		game.watchFor("本服公告：周末双倍银币", 10000);
		TextView banner = (TextView) game.find("tv_Info");
		assertTrue(game.texts().toString(), banner != null && banner.getText().toString().startsWith("本服公告：周末双倍银币"));
		// the text scrolls through and the banner closes
		game.pump(1000);
		assertNull(game.find("tv_Info"));
	}
}
