package com.pelmebex.sanguo.view.general.science;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An academy upgrade costs merit: a player without enough merit is told so and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class ScienceRulesTest {
	@Test
	public void tooLittleMeritRefusesTheUpgrade() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-704);
		assertTrue(game.waitFor("锻造 LV10", 5000));
		game.tap("science_btnUpgrade");
		assertTrue(game.texts().toString(), game.waitFor("军功不足", 5000));
		assertTrue(game.texts().toString(), game.findByText("锻造 LV10") != null);
	}

	@Test
	public void enoughMeritRaisesTheChosenSciencesAndKeepsThem() throws Exception {
		// elder has 20000 merit
		Game game = Game.startInGame("elder", "123456");
		game.send(-704);
		game.tap("兵法 LV8");
		game.tap("science_btnUpgrade");
		assertTrue(game.texts().toString(), game.waitFor("兵法 LV9", 5000));
		assertTrue(game.texts().toString(), game.findByText("锻造 LV10") != null);
		// a second upgrade keeps the first
		game.tap("神兵铸魂 LV2");
		game.tap("science_btnUpgrade");
		assertTrue(game.texts().toString(), game.waitFor("神兵铸魂 LV3", 5000));
		assertTrue(game.texts().toString(), game.findByText("兵法 LV9") != null);
	}
}
