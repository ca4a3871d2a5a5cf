package com.pelmebex.sanguo.view.active;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city's 活跃奖励 opens the daily activity page: its header and the stand-in's activity rows, whose links open their tasks' screens. */
@RunWith(RobolectricTestRunner.class)
public class ActiveViewTest {
	@Test
	public void theCitysButtonShowsTheDailyActivities() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("活跃奖励");
		assertTrue(game.texts().toString(), game.waitFor("项目内容", 5000));
		// the header shows at once; the rows come with the page's reply (12700)
		assertTrue(game.texts().toString(), game.waitFor("完成1次征收", 5000));
		// a row's link opens the screen of its task (rows 0 and 1: the main city's levy, -604)
		game.tap("征收");
		assertTrue(game.texts().toString(), game.waitFor("今日剩余征收次数：", 5000));
	}
}
