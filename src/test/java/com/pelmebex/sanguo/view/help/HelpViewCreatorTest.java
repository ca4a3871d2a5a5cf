package com.pelmebex.sanguo.view.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help pages of the web stand-in (help/index.html), opened at the index or at a topic. */
@RunWith(RobolectricTestRunner.class)
public class HelpViewCreatorTest {
	private static String helpUrl(Game game) {
		return shadowOf((WebView) game.find("help_wv_info")).getLastLoadedUrl();
	}

	@Test
	public void theIndexOpens() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3900);
		assertTrue(game.texts().toString(), game.waitFor("帮助", 5000));
		assertTrue(helpUrl(game), helpUrl(game).endsWith("/help/index.html"));
	}

	@Test
	public void thePanelsResourcesOpenTheirTopic() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// the player panel's resources send help type 22, the resources topic (1.13)
		game.tap("player_ivBackGroundhelp");
		assertTrue(helpUrl(game), helpUrl(game).endsWith("/help/index.html?help1.13"));
	}
}
