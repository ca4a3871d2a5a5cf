/*
 * Robolectric tests of the tour and archaeology panel. Each test logs in through the Game helper,
 * opens the panel with message -5400 or from the activities list, taps a destination and its start
 * button, and then waits for the supply text or refusal that follows.
 */
package com.pelmebex.sanguo.view.tour;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touring spends tour supplies; a dig spends 50 archaeology supplies, needs at least 50 and a level of 31. */
@RunWith(RobolectricTestRunner.class)
public class TourRulesTest {
	@Test
	public void touringSpendsSupplies() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-5400);
		assertTrue(game.waitFor("游历物资：350", 5000));
		game.tap("tour_toWeiGuoBtn");
		// veteran holds 350 tour supplies and this trip costs 80, so the cost line reads 80/350
		// and starting it leaves 350 - 80 = 270.
		assertTrue(game.texts().toString(), game.waitFor("消耗游历物资:80/350", 5000));
		game.tap("tour_lotteryBeginBtn");
		assertTrue(game.texts().toString(), game.waitFor("游历物资：270", 5000));
	}

	@Test
	public void aDigShowsItsRewardThenTooFewSuppliesRefuse() throws Exception {
		Game game = Activities.open("游历考古");
		assertTrue(game.waitFor("考古物资：80", 5000));
		game.tap("tour_toNanHaiBtn");
		game.tap("tour_archaeologyBeginBtn");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您通过考古获得了20金币", 10000));
		// The dig costs 50 of the 80 archaeology supplies, leaving 30, so the cost line reads
		// 50/30 and a second dig, needing 50, is refused.
		assertTrue(game.texts().toString(), game.findByText("消耗考古物资:50/30") != null);
		// Closes the reward dialog before the second dig is started.
		game.tap("确定");
		game.tap("tour_archaeologyBeginBtn");
		assertTrue(game.texts().toString(), game.waitFor("考古物资不足，无法考古", 5000));
	}

	@Test
	public void aLowLevelCannotDig() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-5400);
		// caocao holds only 5 archaeology supplies, yet the refusal that appears names the level
		// of 31 rather than the supply shortage.
		assertTrue(game.waitFor("考古物资：5", 5000));
		game.tap("tour_toNanHaiBtn");
		game.tap("tour_archaeologyBeginBtn");
		assertTrue(game.texts().toString(), game.waitFor("世界太危险，31级以后才可考古", 5000));
	}
}
