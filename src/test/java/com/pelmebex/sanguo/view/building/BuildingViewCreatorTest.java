package com.pelmebex.sanguo.view.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a building of the main city (-10051) shows its window with the stand-in's level. */
@RunWith(RobolectricTestRunner.class)
public class BuildingViewCreatorTest {
	@Test
	public void theMainCastleShowsItsUpgradeCost() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "主城");
		// level 12 (200.json) times the table's base: 12 x 100 silver, 12 x 60 s
		assertTrue(game.texts().toString(), game.waitFor("升级需要1200银币12分钟CD", 5000));
		assertNotNull(game.findByText("主城：城中的重要建筑"));
	}
}
