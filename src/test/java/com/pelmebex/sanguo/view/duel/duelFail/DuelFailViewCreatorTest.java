package com.pelmebex.sanguo.view.duel.duelFail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lost-battle popup offers the ways to grow stronger that fit the player's city level. */
@RunWith(RobolectricTestRunner.class)
public class DuelFailViewCreatorTest {
	@Test
	public void aCityOfLevel12GetsTrainingStrengtheningAndTactics() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-510);
		// caocao: city level 12, step 1000 -> the first three buttons, not the formation one
		assertTrue(game.texts().toString(), game.waitFor("训练武将", 5000));
		assertNotNull(game.findByText("强化装备"));
		assertNotNull(game.findByText("研究战法"));
		assertNull(game.find("duel_fail_buzhen"));
	}
}
