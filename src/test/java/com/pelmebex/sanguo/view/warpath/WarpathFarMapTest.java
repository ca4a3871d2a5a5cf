package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A role far into the game (elder, step 16000) opens the campaign on map 16, and its picker lists the maps up to it. */
@RunWith(RobolectricTestRunner.class)
public class WarpathFarMapTest {
	@Test
	public void theCampaignOpensOnMap16() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.tap("br_ivwarn");
		assertTrue(game.texts().toString(), game.waitFor("呼厨泉", 5000));
		game.tap("匈奴势力");
		assertTrue(game.texts().toString(), game.waitFor("黄巾之乱", 5000));
		assertNotNull(game.findByText("鲜卑势力"));
		assertNotNull(game.findByText("山越势力"));
	}
}
