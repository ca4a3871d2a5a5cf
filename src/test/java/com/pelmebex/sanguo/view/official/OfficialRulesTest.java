/*
 * Each test opens the main castle's office card as veteran through openOffices, which waits for
 * 270400 so that later taps meet a filled card. The tests then check a refused promotion, a salary
 * drawn only once, and an award list that does not pile up when reopened.
 */
package com.pelmebex.sanguo.view.official;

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

/** Promotion needs the next office's prestige; the salary is drawn once a day. */
@RunWith(RobolectricTestRunner.class)
public class OfficialRulesTest {
	@Test
	public void promotionWithoutEnoughPrestigeIsRefused() throws Exception {
		Game game = openOffices();
		game.tap("official_btpromoted");
		assertTrue(game.texts().toString(), game.waitFor("威望不足", 5000));
	}

	@Test
	public void theSalaryIsDrawnOnce() throws Exception {
		Game game = openOffices();
		game.tap("official_btget_salary");
		assertTrue(game.texts().toString(), game.waitFor("领取成功", 5000));
		// 1601.json marks the salary drawn: the second tap only says so
		game.pump(3000);
		game.tap("official_btget_salary");
		assertTrue(game.texts().toString(), game.waitFor("今日已领取", 5000));
	}

	@Test
	public void theAwardListShowsOnceWhenOpenedAgain() throws Exception {
		Game game = openOffices();
		game.tap("official_btlaward");
		game.tap("award_btreback");
		game.tap("official_btlaward");
		ViewGroup lists = (ViewGroup) game.find("award_llList_off");
		// If the second opening added another list beside the first, there would be two children
		// here.
		assertEquals(1, lists.getChildCount());
	}

	private static Game openOffices() throws Exception {
		Game game = Cities.enter("veteran");
		Cities.openBuilding(game, "主城");
		game.tap("building_layout_button/2");
		assertTrue(game.waitFor("270400", 5000));
		return game;
	}
}
