/*
 * Drives the city panel of the world map. openLuoyang enters as caocao, opens the map, taps 洛阳 and
 * waits for its panel; two tests then try a move, which is refused, and a visit, which opens the
 * local scene. A third test logs in as drifter, taps 许昌, confirms the move dialog and checks the
 * model.
 */
package com.pelmebex.sanguo.view.world.city;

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

/** The city panel's moves: a city outside the role's kingdom is refused; going there opens it. */
@RunWith(RobolectricTestRunner.class)
public class CityChildRulesTest {
	@Test
	public void movingToACityOfNoKingdomIsRefused() throws Exception {
		Game game = openLuoyang();
		game.tap("world_ibMove");
		assertTrue(game.texts().toString(), game.waitFor("只能迁徙到本国占有的城池", 5000));
	}

	@Test
	public void goingToTheCityOpensItsLocalScene() throws Exception {
		Game game = openLuoyang();
		game.tap("world_ibCome");
		assertTrue(game.texts().toString(), game.waitFor("刘备", 5000));
	}

	@Test
	public void aRoleOfNoKingdomMovesToTheCityChosen() throws Exception {
		// drifter has no kingdom and sits in 洛阳 after the forced move; 901.json answers the city asked for
		Game game = Cities.enter("drifter");
		game.tap("br_ivworld");
		assertTrue(game.waitFor("许昌", 5000));
		game.tap("许昌");
		assertTrue(game.waitFor("许昌城，兵家必争之地。", 5000));
		game.tap("world_ibMove");
		assertTrue(game.texts().toString(), game.waitFor("您确定迁徙至许昌吗？", 5000));
		game.tap("dialog_btn_confirm");
		// Success is read from the game model rather than the screen: the current city's raw id
		// must become 3, the value the test expects for 许昌, within five seconds.
		assertTrue(game.texts().toString(), game.waitUntil(
				() -> com.pelmebex.sanguo.model.GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId() == 3, 5000));
	}

	private static Game openLuoyang() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("br_ivworld");
		assertTrue(game.waitFor("洛阳", 5000));
		game.tap("洛阳");
		// Waiting for the panel's description makes sure the panel is open before the caller taps
		// its move or come buttons.
		assertTrue(game.waitFor("洛阳城，兵家必争之地。", 5000));
		return game;
	}
}
