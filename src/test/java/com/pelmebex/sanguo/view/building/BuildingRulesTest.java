/*
 * Enters the city as caocao or veteran, opens a building's window by name and checks what it
 * offers. It covers the barracks' free recruits, the main castle's button row, which changes with
 * the account, and the market, which shows no level.
 */
package com.pelmebex.sanguo.view.building;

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

/** What a building's window offers depends on the building and on the role's level. */
@RunWith(RobolectricTestRunner.class)
public class BuildingRulesTest {
	@Test
	public void theBarracksCountTodaysFreeRecruits() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "兵营");
		// 11300 at login (200.json): 3 free recruitments left
		assertTrue(game.texts().toString(), game.waitFor("今日剩余次数：3", 5000));
	}

	@Test
	public void theOfficeButtonOpensAtLevel21() throws Exception {
		Game game = Cities.enter("caocao");
		Cities.openBuilding(game, "主城");
		ViewGroup row = (ViewGroup) game.find("building_layout_button");
		// caocao's row has two children with the second GONE. Veteran's row has four with the
		// second VISIBLE, so the same index changes with the account.
		assertEquals(2, row.getChildCount());
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());

		// from level 40 the main castle also has the harem and invest buttons
		game = Cities.enter("veteran");
		Cities.openBuilding(game, "主城");
		row = (ViewGroup) game.find("building_layout_button");
		assertEquals(4, row.getChildCount());
		assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
	}

	@Test
	public void theMarketShowsNoLevel() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("市场");
		assertTrue(game.texts().toString(), game.waitFor("该建筑等级与主城等级保持一致", 5000));
		// The market's window keeps the building_layout_buttons container but has neither the
		// building_tv_leven text nor the building_layout_button row.
		assertNull(game.find("building_tv_leven"));
		assertNotNull(game.find("building_layout_buttons"));
		assertNull(game.find("building_layout_button"));
	}
}
