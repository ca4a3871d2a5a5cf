/*
 * Logs in as veteran, opens the arena with -3700, switches to its 国家讨敌 tab, waits for the boss at
 * 86000 of 100000 troops, then taps attack and waits for 84500. One attack therefore takes 1500
 * troops off, as the reply reports.
 */
package com.pelmebex.sanguo.view.killBoss;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.warpath.Warpaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An attack on the kingdom boss lowers its troops as the reply reports them. */
@RunWith(RobolectricTestRunner.class)
public class KillBossRulesTest {
	@Test
	public void anAttackLowersTheBossTroops() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.send(-3700);
		assertTrue(game.texts().toString(), game.waitFor("国家讨敌", 5000));
		Warpaths.tapOwner(game, "国家讨敌");
		assertTrue(game.texts().toString(), game.waitFor("兵力：86000/100000", 5000));
		game.tap("killBoss_btnAttack");
		assertTrue(game.texts().toString(), game.waitFor("兵力：84500/100000", 5000));
	}
}
