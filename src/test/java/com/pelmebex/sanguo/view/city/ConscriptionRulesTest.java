/*
 * Robolectric test that opens the barracks' conscription window as caocao, confirms the recruit,
 * and reads the report's three fields by view id to check how the soldiers were split.
 */
package com.pelmebex.sanguo.view.city;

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

/** Recruiting sends the chosen number and reports where the soldiers went. */
@RunWith(RobolectricTestRunner.class)
public class ConscriptionRulesTest {
	@Test
	public void recruitingReportsTheSoldiersGivenToGenerals() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "兵营");
		game.tap("building_layout_button/1");
		game.tap("conscription_btcomfirm");
		// 11301 [0, 500]: of the 3600 recruited, 500 went to the generals, 3100 to the city
		assertTrue(game.texts().toString(), game.waitFor("补充武将兵力：", 5000));
		assertEquals("3600", text(game, "zhengzhao"));
		assertEquals("500", text(game, "bcwujiang"));
		assertEquals("3100", text(game, "bczhucheng"));
		// The confirm button being gone shows the conscription window closed once the report
		// arrived.
		assertNull(game.find("conscription_btcomfirm"));
	}

	/**
	 * Returns the text of the view with this id as a String; the cast assumes a TextView, and an
	 * absent view gives a NullPointerException rather than an assertion failure.
	 */
	private static String text(Game game, String id) {
		return String.valueOf(((android.widget.TextView) game.find(id)).getText());
	}
}
