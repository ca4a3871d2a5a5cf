package com.pelmebex.sanguo.view.world.city.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main castle's invest button (-602) offers the three amounts priced from the city. */
@RunWith(RobolectricTestRunner.class)
public class InvestViewCreatorTest {
	@Test
	public void pricesFollowTheCitysProsperity() throws Exception {
		Game game = Cities.enter("veteran");
		Cities.openBuilding(game, "主城");
		// from level 40 the fourth button invests in the player's city (许昌, prosperity 8600)
		game.tap("building_layout_button/4");
		assertTrue(game.texts().toString(), game.waitFor("1繁荣度  花2360银币获得220威望", 5000));
		assertNotNull(game.findByText("10繁荣度  花23600银币获得2200威望"));
	}
}
