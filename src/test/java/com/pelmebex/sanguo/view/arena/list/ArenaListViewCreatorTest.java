/*
 * Starts a game as caocao, sends -3700 to open the arena and taps 查看英雄榜, then checks that the
 * ranking list shows 袁绍 and the 我的奖励： row.
 */
package com.pelmebex.sanguo.view.arena.list;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arena ranking lists (-3701, the arena's 查看英雄榜) show the stand-in's ranking. */
@RunWith(RobolectricTestRunner.class)
public class ArenaListViewCreatorTest {
	@Test
	public void rankingListShowsTheStandInsHeroes() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3700);
		assertTrue(game.waitFor("查看英雄榜", 5000));
		game.tap("查看英雄榜");
		// Each assertion carries the screen's texts as its message, so a failed wait reports what
		// was shown instead.
		assertTrue(game.texts().toString(), game.waitFor("袁绍", 5000));
		assertTrue(game.texts().toString(), game.waitFor("我的奖励：", 5000));
	}
}
