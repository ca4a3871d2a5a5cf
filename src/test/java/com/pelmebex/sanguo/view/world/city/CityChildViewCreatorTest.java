package com.pelmebex.sanguo.view.world.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a city of the world map (-601) opens its panel with the stand-in's figures. */
@RunWith(RobolectricTestRunner.class)
public class CityChildViewCreatorTest {
	@Test
	public void showsTheCitysProsperityAndPrices() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivworld");
		assertTrue(game.waitFor("洛阳", 5000));
		game.tap("洛阳");
		// The description is waited on for up to five seconds, so the panel's reply has arrived
		// before the two figures below are each looked up once.
		assertTrue(game.texts().toString(), game.waitFor("洛阳城，兵家必争之地。", 5000));
		assertNotNull(game.findByText("12000"));
		assertNotNull(game.findByText("100.0%"));
	}
}
