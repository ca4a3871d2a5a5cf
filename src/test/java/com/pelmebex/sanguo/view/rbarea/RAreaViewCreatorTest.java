package com.pelmebex.sanguo.view.rbarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu in the lower right corner of the main city (-50) leads to the world map. */
@RunWith(RobolectricTestRunner.class)
public class RAreaViewCreatorTest {
	@Test
	public void theMenuLeadsToTheWorldMap() throws Exception {
		Game game = Cities.enter("caocao");
		assertNotNull(game.find("br_ivtask"));
		game.tap("br_ivworld");
		assertTrue(game.texts().toString(), game.waitFor("许昌", 5000));
	}
}
