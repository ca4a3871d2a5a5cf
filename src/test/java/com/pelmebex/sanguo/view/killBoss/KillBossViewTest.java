package com.pelmebex.sanguo.view.killBoss;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arena's kingdom boss tab shows the boss's troops and the damage ranking (request 5600). */
@RunWith(RobolectricTestRunner.class)
public class KillBossViewTest {
	@Test
	public void theBossAndTheRankingAreShown() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-3700);
		assertTrue(game.texts().toString(), game.waitFor("国家讨敌", 5000));
		Warpaths.tapOwner(game, "国家讨敌");
		assertTrue(game.texts().toString(), game.waitFor("兵力：86000/100000", 5000));
		assertNotNull(game.findByText("1.关羽"));
		// the 军功 inspire button is in sight and answers a tap (veteran has no 军功)
		game.tap("power_inspire");
		assertTrue(game.texts().toString(), game.waitFor("军功不足", 5000));
		// 关羽's row's report, under ${web}/br/br_king_boss/system/<kingdom>/<link>, plays
		game.tap("battle_report");
		assertTrue(game.texts().toString(), game.waitFor("LV:60", 8000));
	}
}
