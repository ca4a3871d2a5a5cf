/*
 * Opens the treasure hunt as caocao with -6000, taps its declaration button and checks which page
 * the declaration's web view loaded.
 */
package com.pelmebex.sanguo.view.changeableGiftBag.treasureHunt.activityDeclareation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity's declaration (-6002, from the treasure hunt's button): the stand-in's page for it. */
@RunWith(RobolectricTestRunner.class)
public class DeclareationViewCreatorTest {
	@Test
	public void opensTheActivitysPageOfTheStandIn() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-6000);
		assertTrue(game.waitFor("寻宝活动", 5000));
		game.tap("cgbTreasureHunt_activityDeclaratioBtn");
		WebView web = (WebView) game.find("cgbDeclareation_webview");
		assertTrue(game.texts().toString(), web != null);
		assertEquals(Game.standIn().webBase() + "/activity/treasure_hunt.html", shadowOf(web).getLastLoadedUrl());
	}
}
