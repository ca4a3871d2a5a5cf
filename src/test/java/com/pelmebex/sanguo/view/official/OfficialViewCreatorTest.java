/*
 * Enters the city as veteran, taps the main castle's second building button, and checks the office
 * card's texts: the office with its level, 270400, the daily salary and the promotion button.
 */
package com.pelmebex.sanguo.view.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main castle's second button (-1300, from level 21) shows the office card and its salary. */
@RunWith(RobolectricTestRunner.class)
public class OfficialViewCreatorTest {
	@Test
	public void showsTheOfficeAndTheNextOne() throws Exception {
		Game game = Cities.enter("veteran");
		Cities.openBuilding(game, "主城");
		game.tap("building_layout_button/2");
		// Only this first check waits; the others assume the card has filled in by then.
		assertTrue(game.texts().toString(), game.waitFor("杂号将军(52级)", 5000));
		assertNotNull(game.findByText("270400"));
		assertNotNull("the daily salary, with the officials list of the login", game.findByText("5200"));
		assertNotNull(game.findByText("升 官"));
	}
}
