package com.pelmebex.sanguo.view.city.countryChoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The kingdom choice (-205) offers the three kingdoms and the reward for a random one: the city
 * asks it of a role of no kingdom past step 2000 (drifter) as it is built, once the forced move is made.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryChooseViewCreatorTest {
	@Test
	public void offersTheRandomJoinReward() throws Exception {
		Game game = Cities.enter("drifter");
		game.tap("br_ivworld");
		assertTrue(game.texts().toString(), game.waitFor("洛阳", 5000));
		// the forced move led into 洛阳 (city 2), so it is not asked again below
		game.tap("洛阳");
		game.tap("world_ibMove");
		assertTrue(game.texts().toString(), game.waitFor("你已迁移到此城池了", 5000));
		game.tap("world_ibclose");
		game.tap("展开");
		game.tap("br_ivsprea");
		// first day of the server: (23 + 1000 log10(3)) x 400
		assertTrue(game.texts().toString(), game.waitFor("随机加入国家可获200000银币", 5000));
		assertNotNull(game.find("weiguo"));
	}
}
