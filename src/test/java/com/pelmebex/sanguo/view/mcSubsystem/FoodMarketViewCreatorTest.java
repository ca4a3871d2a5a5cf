/*
 * Enters caocao's city, sends -603, and checks that the page cards open on the tax card. It looks
 * for the card's 本次征收可得银币： label, its 3200 silver figure and the 征 收 tab.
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

/** The food market message (-603) opens the city's page cards on the tax card. */
@RunWith(RobolectricTestRunner.class)
public class FoodMarketViewCreatorTest {
	@Test
	public void opensTheCardsOnTheTaxCard() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-603);
		assertTrue(game.texts().toString(), game.waitFor("本次征收可得银币：", 5000));
		assertTrue(game.texts().toString(), game.waitFor("3200", 5000));
		assertNotNull(game.findByText("征 收"));
	}
}
