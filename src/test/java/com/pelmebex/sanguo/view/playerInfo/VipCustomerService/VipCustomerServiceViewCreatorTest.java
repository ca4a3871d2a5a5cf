package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The VIP customer service (-2207): the page of the player's VIP level from the stand-in's web server. */
@RunWith(RobolectricTestRunner.class)
public class VipCustomerServiceViewCreatorTest {
	@Test
	public void loadsTheStandInsPageOfThePlayersVipLevel() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-2207);
		WebView web = (WebView) game.find("vipCustomerService_webview");
		String url = shadowOf(web).getLastLoadedUrl();
		int vip = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		assertTrue(url, url.startsWith(Game.standIn().webBase()) && url.endsWith("/vip/" + vip + ".html"));
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("尊敬的VIP" + vip + "玩家"));
		}
	}
}
