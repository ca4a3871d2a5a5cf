package com.pelmebex.sanguo.view.playerInfo.VipCustomerService;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The VIP customer service (-2207), tapped to from the recharge page of a VIP5 player: the stand-in's page of that level. */
@RunWith(RobolectricTestRunner.class)
public class VipCustomerServiceViewCreatorTest {
	@Test
	public void theRechargePagesLinkLoadsTheStandInsPageOfThePlayersVipLevel() throws Exception {
		Game game = Cities.enter("caocao");
		// the server's player update after recharges that reached VIP5
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(10400, new JSONArray("[{\"vipLevel\":5}]")));
		game.tap("player_btn_vipshow");
		assertTrue(game.texts().toString(), game.waitFor("VIP客服：" + Game.standIn().webBase(), 5000));
		game.tap("联系VIP客服");
		WebView web = (WebView) game.find("vipCustomerService_webview");
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.equals(Game.standIn().webBase() + "/vip/5.html"));
		try (InputStream in = new URL(url).openStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains("尊敬的VIP5玩家"));
		}
		// the popup's close button is in sight and closes it
		game.tap("vipCustomerService_close");
		assertNull(game.find("vipCustomerService_webview"));
	}
}
