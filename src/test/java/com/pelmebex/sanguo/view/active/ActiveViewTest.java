package com.pelmebex.sanguo.view.active;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city's 活跃奖励 opens the daily activity page: its header and the stand-in's activity rows. */
@RunWith(RobolectricTestRunner.class)
public class ActiveViewTest {
	@Test
	public void theCitysButtonShowsTheDailyActivities() throws Exception {
		Game game = Cities.enter("caocao");
		game.tap("活跃奖励");
		assertTrue(game.texts().toString(), game.waitFor("项目内容", 5000));
		// the header shows at once; the rows come with the page's reply (12700)
		assertTrue(game.texts().toString(), game.waitFor("完成1次征战", 5000));
	}
}
