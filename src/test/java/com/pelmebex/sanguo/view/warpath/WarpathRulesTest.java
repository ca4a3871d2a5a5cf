package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving between the maps of the main scene, and an army that opens once the one before it is beaten; a role far into the game (elder) opens on map 16, its picker listing the maps up to it. */
@RunWith(RobolectricTestRunner.class)
public class WarpathRulesTest {
	@Test
	public void theNextMapWaitsForTheCurrentOneAndTheLastShownMapIsKept() throws Exception {
		Game game = Warpaths.openMap();
		game.tap("warpath_btnRight");
		assertTrue(game.texts().toString(), game.waitFor("通关当前势力才能进入下个势力", 5000));
		assertFalse(game.texts().contains("白马义从"));

		// the previous map may always be shown, and the scene opens on it again next time
		game.tap("warpath_btnLeft");
		assertTrue(game.texts().toString(), game.waitFor("黄巾贼", 5000));
		game.send(-400);
		assertTrue(game.texts().toString(), game.waitFor("黄巾贼", 5000));
		assertFalse(game.texts().contains("华雄"));
	}

	@Test
	public void beatingAnArmyOpensTheOneBehindIt() throws Exception {
		Game game = Warpaths.openMap();
		assertFalse(game.texts().contains("吕布"));
		Warpaths.openArmy(game, "华雄");
		game.tap("warpath_ivattack");
		// the reply records 华雄 as beaten (10604); the map is redrawn once the battle is over
		assertTrue(game.texts().toString(), game.waitFor("敌方损失：600兵力", 60000));
		game.tap("返回");
		assertTrue(game.texts().toString(), game.waitFor("吕布", 5000));
	}

	@Test
	public void aFarProgressOpensItsOwnMap() throws Exception {
		// veteran's game step 14000 opens map 14 (wm_14.json); the map before it is 夷陵之战
		Game game = Game.startInGame("veteran", "123456");
		game.tap("br_ivwarn");
		assertTrue(game.texts().toString(), game.waitFor("轲比能", 5000));
		game.tap("warpath_btnLeft");
		assertTrue(game.texts().toString(), game.waitFor("陆逊", 5000));
		// the map's name opens the picker, which lists every map up to the player's own
		game.tap("夷陵之战");
		assertTrue(game.texts().toString(), game.waitFor("黄巾之乱", 5000));
		// the picker scrolls to the player's own map as it lays out: let it settle before the tap
		game.pump(500);
		game.tap("黄巾之乱");
		assertTrue(game.texts().toString(), game.waitFor("黄巾贼", 15000));
	}

	@Test
	public void theCampaignOpensOnMap16() throws Exception {
		Game game = Game.startInGame("elder", "123456");
		game.tap("br_ivwarn");
		assertTrue(game.texts().toString(), game.waitFor("呼厨泉", 5000));
		game.tap("匈奴势力");
		assertTrue(game.texts().toString(), game.waitFor("黄巾之乱", 5000));
		assertNotNull(game.findByText("鲜卑势力"));
		assertNotNull(game.findByText("山越势力"));
		// the picker's close (warpath_selector.xml) takes the tap and leaves the map as it was
		game.tap("warpathSelector_ivClose");
		game.pump(500);
		assertTrue(game.findByText("黄巾之乱") == null);
		assertNotNull(game.findByText("呼厨泉"));
	}
}
