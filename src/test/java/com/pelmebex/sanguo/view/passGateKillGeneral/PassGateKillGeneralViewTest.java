package com.pelmebex.sanguo.view.passGateKillGeneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pass-gate entrance of the city (from level 61) shows the map and its first enemy. */
@RunWith(RobolectricTestRunner.class)
public class PassGateKillGeneralViewTest {
	@Test
	public void showsTheMapAndItsFirstEnemy() throws Exception {
		Game game = Cities.enter("veteran");
		game.tap("过关斩将");
		// 6601.json: map 1, nothing defeated yet, so its first army (wsm_1.json) is shown
		assertTrue(game.texts().toString(), game.waitFor("守关将", 5000));
		assertNotNull(game.find("passGateKillGeneral_mapName"));
	}
}
