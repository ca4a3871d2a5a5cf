package com.pelmebex.sanguo.view.arena.list;

import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The arena lists' hall of fame: its pages of four sessions and the ends of its paging. */
@RunWith(RobolectricTestRunner.class)
public class ArenaListRulesTest {
	@Test
	public void theHallOfFamePagesByFourAndRefusesToPagePastItsEnds() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-3700);
		assertTrue(game.waitFor("查看英雄榜", 5000));
		game.tap("查看英雄榜");
		game.tap("名人堂");
		// the stand-in's hall holds 8 sessions: two pages of four
		assertTrue(game.texts().toString(), game.waitFor("1/2", 5000));
		assertTrue(game.texts().toString(), game.waitFor("1届群英会三甲：", 5000));
		game.tap("arenaCelebrity_btnPrevious");
		assertTrue(game.texts().toString(), game.waitFor("这已是第一页了", 5000));
		game.tap("arenaCelebrity_btnNext");
		// the second page numbers its sessions on from the first
		assertTrue(game.texts().toString(), game.waitFor("2/2", 5000));
		assertTrue(game.texts().toString(), game.waitFor("5届群英会三甲：", 5000));
		game.tap("arenaCelebrity_btnNext");
		assertTrue(game.texts().toString(), game.waitFor("这已是最后一页了", 5000));
	}
}
