package com.pelmebex.sanguo.view.passGateKillGeneral;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An enemy's card shows what the map knows of it. */
@RunWith(RobolectricTestRunner.class)
public class PassGateKillGeneralRulesTest {
	@Test
	public void anEnemysCardOpensFromTheMap() throws Exception {
		Game game = openPassGate();
		game.tap("passGateKillGeneral_enemy1");
		assertNotNull(game.texts().toString(), game.find("warpathArmyPanel_close"));
	}

	private static Game openPassGate() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("过关斩将");
		assertTrue(game.waitFor("守关将", 5000));
		return game;
	}
}
