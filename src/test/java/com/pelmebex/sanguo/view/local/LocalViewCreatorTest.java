/*
 * Enters caocao's city, sends -900 to open the local scene, and checks that three named players of
 * the page are shown.
 */
package com.pelmebex.sanguo.view.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local scene (-900) shows the players of the city page the stand-in sends. */
@RunWith(RobolectricTestRunner.class)
public class LocalViewCreatorTest {
	@Test
	public void showsThePlayersOfThePage() throws Exception {
		Game game = Cities.enter("caocao");
		game.send(-900);
		// Only 刘备 is waited for; 关羽 and 曹孟德 are looked up at once, so they must come on the same
		// page.
		assertTrue(game.texts().toString(), game.waitFor("刘备", 5000));
		assertNotNull(game.findByText("关羽"));
		assertNotNull(game.findByText("曹孟德"));
	}
}
