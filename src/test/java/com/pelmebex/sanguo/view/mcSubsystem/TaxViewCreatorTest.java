/*
 * Enters caocao's city, opens the 主城 building, taps its first layout button and checks the tax
 * card's three figures.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main castle's first button (-604) shows the tax card with the stand-in's figures. */
@RunWith(RobolectricTestRunner.class)
public class TaxViewCreatorTest {
	@Test
	public void theTaxCardShowsTheStandInsFigures() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "主城");
		game.tap("building_layout_button/1");
		// 1308.json: 3200 silver, prosperity 12000, loyalty 85
		assertTrue(game.texts().toString(), game.waitFor("3200", 5000));
		// Only the silver is waited for; prosperity and loyalty are looked up at once, as the same
		// reply brings them.
		assertNotNull(game.findByText("12000"));
		assertNotNull(game.findByText("85"));
	}
}
