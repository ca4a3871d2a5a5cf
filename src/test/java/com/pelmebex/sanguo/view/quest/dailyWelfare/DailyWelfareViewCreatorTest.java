/*
 * Opens daily welfare with -1202 for caocao and checks the login-day header, one day's row and a
 * reward amount.
 */
package com.pelmebex.sanguo.view.quest.dailyWelfare;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily welfare (-1202): the login days counted by the stand-in and each day's rewards. */
@RunWith(RobolectricTestRunner.class)
public class DailyWelfareViewCreatorTest {
	@Test
	public void showsTheLoginDaysAndTheirRewards() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1202);
		assertTrue(game.texts().toString(), game.waitFor("当前已累计登陆3天", 5000));
		// getGlobalVisibleRect returns true only when some part of the view is visible, so a
		// header that exists but is clipped or hidden fails here.
		assertTrue(game.findByText("当前已累计登陆3天").getGlobalVisibleRect(new android.graphics.Rect()));
		assertTrue(game.texts().toString(), game.findByText("累计登陆2天") != null);
		assertTrue(game.texts().toString(), game.findByText("x4000") != null);
	}
}
