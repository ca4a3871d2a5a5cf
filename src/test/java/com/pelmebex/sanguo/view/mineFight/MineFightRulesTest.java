package com.pelmebex.sanguo.view.mineFight;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player starts in his kingdom's camp: no mining there, and a paid look at the mines around it. */
@RunWith(RobolectricTestRunner.class)
public class MineFightRulesTest {
	/** 20:00 of today: the mine scene closes itself after 21:10 of the server's day */
	@Rule public ServerClock clock = new ServerClock(20, 0);

	private static Game openMines() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-4200);
		// the map (13100) places caocao (蜀) on mine 0, the home camp of 蜀, and shows his kingdom's buff
		if (!game.waitFor("同仇敌忾", 5000)) throw new AssertionError("no mine map: " + game.texts());
		return game;
	}

	@Test
	public void theHomeCampIsNotMined() throws Exception {
		Game game = openMines();
		game.tap("mineFight_tvMine");
		assertTrue(game.texts().toString(), game.waitFor("不可在大本营中挖矿", 5000));
	}

	@Test
	public void aPaidLookShowsTheTroopsOnTheNeighbouringMine() throws Exception {
		Game game = openMines();
		assertNull(game.findByText("37人"));
		game.tap("mineFight_ivDetect");
		assertTrue(game.texts().toString(), game.waitFor("您确定花费5金币对周围银矿侦查一次吗？", 5000));
		game.tap("dialog_btn_confirm");
		// the reply (3109) counts the troops of each mine next to the camp: mine 4 has 37
		assertTrue(game.texts().toString(), game.waitFor("37人", 5000));
	}
}
