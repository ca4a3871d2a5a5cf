/*
 * Robolectric test that enters the city as caocao, leaves for the world map through br_ivworld,
 * then sends -650 and waits for the city's building labels to come back.
 */
package com.pelmebex.sanguo.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main city scene (-650) is built again with the stand-in's buildings. */
@RunWith(RobolectricTestRunner.class)
public class CityViewCreatorTest {
	@Test
	public void theCityIsBuiltAgainWithItsBuildings() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivworld");
		assertTrue(game.waitFor("许昌", 5000));
		// The null check proves the labels are gone on the world map, so the later finds can only
		// pass if -650 rebuilt the city.
		assertNull(game.findByText("兵营 12级"));
		game.send(-650);
		assertTrue(game.texts().toString(), game.waitFor("兵营 12级", 5000));
		assertNotNull(game.findByText("主城 12级"));
	}
}
