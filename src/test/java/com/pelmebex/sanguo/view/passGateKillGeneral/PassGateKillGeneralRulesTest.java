package com.pelmebex.sanguo.view.passGateKillGeneral;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An enemy's card shows what the map knows of it; an inspire adds a layer. */
@RunWith(RobolectricTestRunner.class)
public class PassGateKillGeneralRulesTest {
	@Test
	public void anEnemysCardOpensFromTheMap() throws Exception {
		Game game = openPassGate();
		game.tap("passGateKillGeneral_enemy1");
		assertNotNull(game.texts().toString(), game.find("warpathArmyPanel_close"));
	}

	@Test
	public void anInspireAddsALayer() throws Exception {
		Game game = openPassGate();
		assertNotNull(game.findByText("鼓舞层数:5(攻防+5%)"));
		// today's free inspire is used (6600), so the next one asks for gold first
		game.tap("passGateKillGeneral_inspire");
		assertTrue(game.texts().toString(), game.waitFor("是否愿意花费5金币鼓舞", 5000));
		game.tap("鼓舞");
		assertTrue(game.texts().toString(), game.waitFor("鼓舞层数:6(攻防+6%)", 5000));
	}

	private static Game openPassGate() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("过关斩将");
		assertTrue(game.waitFor("守关将", 5000));
		return game;
	}
}
