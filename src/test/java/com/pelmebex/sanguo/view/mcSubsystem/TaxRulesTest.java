/*
 * Both tests enter caocao's city, open the tax card with -604 and wait for its 3200 figure. Each
 * then taps one collect button, reads the result dialog and closes it to see the new silver on the
 * page. Plain collection adds 3200, and forced collection adds 2400 for 10 gold.
 */
package com.pelmebex.sanguo.view.mcSubsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collecting and forced collecting change the role's silver and gold as the server says. */
@RunWith(RobolectricTestRunner.class)
public class TaxRulesTest {
	@Test
	public void collectingAddsSilver() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-604);
		assertTrue(game.waitFor("3200", 5000));
		game.tap("tax_btzhengshou");
		assertTrue(game.texts().toString(), game.waitFor("征收获得:银币3200", 5000));
		// Silver before either tap is 12000: 15200 less 3200, and 14400 less 2400.
		game.tap("pagecard_close_button");
		// 1309.json: silver becomes 15200
		assertTrue(game.texts().toString(), game.waitFor("15200", 5000));
	}

	@Test
	public void forcedCollectingCostsGold() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-604);
		assertTrue(game.waitFor("3200", 5000));
		game.tap("tax_btqiangzheng");
		assertTrue(game.texts().toString(), game.waitFor("强征获得:银币2400", 5000));
		game.tap("pagecard_close_button");
		// 1310.json: silver 14400, gold 500 -> 490
		assertTrue(game.texts().toString(), game.waitFor("14400", 5000));
		// 490 is the gold left after the 10 spent, read at once since the same reply carries the
		// silver.
		assertNotNull(game.findByText("490"));
	}
}
