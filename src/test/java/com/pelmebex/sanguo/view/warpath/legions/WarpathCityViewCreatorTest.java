package com.pelmebex.sanguo.view.warpath.legions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legion campaign lists the corps of the passed maps with the attackers of each (request 2009). */
@RunWith(RobolectricTestRunner.class)
public class WarpathCityViewCreatorTest {
	@Test
	public void theCorpsOfPassedMapsAreListed() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		// as the building menu's campaign entry does
		game.send(-655);
		// the list opens at its last corps: the first are further up, as a player scrolls to them
		assertTrue(game.texts().toString(), game.waitFor("之战军", 5000));
		for (int i = 0; i < 10 && game.findByText("界桥之战军") == null; i++) game.drag("warpath_city_layArmy", 0, 200);
		assertTrue(game.texts().toString(), game.waitFor("界桥之战军", 5000));
		assertNotNull(game.findByText("攻打人数:3"));
		assertNotNull(game.findByText("徐州之战军"));
	}
}
