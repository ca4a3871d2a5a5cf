package com.pelmebex.sanguo.view.building;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main city's upgrade button (1001): the server's answer shows in the window and the city. */
@RunWith(RobolectricTestRunner.class)
public class MainCityUpgradeTest {
	@Test
	public void anUpgradeAddsAnOrderAndCoolsTheBuildQueue() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "主城");
		game.tap("maincity_iv_upgrade");
		// 1001.json: the reward of the upgrade, and the build queue cooling for the window's 12 minutes
		assertTrue(game.texts().toString(), game.waitFor("军令数+1", 5000));
		assertTrue(game.texts().toString(), game.waitFor("冷却 00:11:5", 5000));
	}
}
