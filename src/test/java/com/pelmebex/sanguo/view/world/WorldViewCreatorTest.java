/*
 * Checks, as the player caocao, that the world map opened from the br_ivworld button lists 洛阳, 许昌
 * and 建业, and that after the map opens, sending -650 leaves the map view's bitmap recycled.
 */
package com.pelmebex.sanguo.view.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The world map (-600, -652) shows the cities the stand-in lists. */
@RunWith(RobolectricTestRunner.class)
public class WorldViewCreatorTest {
	@Test
	public void showsTheVisibleCities() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivworld");
		assertTrue(game.texts().toString(), game.waitFor("洛阳", 5000));
		assertNotNull(game.findByText("许昌"));
		assertNotNull(game.findByText("建业"));
	}

	@Test
	public void goingBackToTheCityFreesTheMapsImages() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivworld");
		assertTrue(game.texts().toString(), game.waitFor("洛阳", 5000));
		// The label's ancestors are climbed to the WorldView that holds it, so the test can read
		// that view's bitmap field directly even though it has no id to find it by.
		android.view.View v = game.findByText("洛阳");
		while (!(v instanceof WorldView)) v = (android.view.View) v.getParent();
		WorldView world = (WorldView) v;
		game.send(-650);
		assertTrue(world.bitmap.isRecycled());
	}
}
