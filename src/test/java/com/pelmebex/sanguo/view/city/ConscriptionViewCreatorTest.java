/*
 * Robolectric test that opens the barracks window as caocao, taps its first button, and checks the
 * conscription window's soldier counts.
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

/** The barracks' first button (-651) opens conscription with the player's soldiers. */
@RunWith(RobolectricTestRunner.class)
public class ConscriptionViewCreatorTest {
	@Test
	public void showsTheSoldiersAndTheRoomLeft() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "兵营");
		game.tap("building_layout_button/1");
		// Waiting on this label makes sure the window is built before the counts are looked up,
		// each as exact text.
		assertTrue(game.texts().toString(), game.waitFor("招募兵力：", 5000));
		// 2400 of 6000 soldiers (200.json): room for 3600
		assertNotNull(game.findByText("2400"));
		assertNotNull(game.findByText("/6000"));
		assertNotNull(game.findByText("/3600"));
	}
}
