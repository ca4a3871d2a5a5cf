package com.pelmebex.sanguo.view.crossServerTeam;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cross-server team page's tabs: the fight tab is kept for confirmed teams. */
@RunWith(RobolectricTestRunner.class)
public class CrossServerTeamRulesTest {
	private static void tapTab(Game game, String title) {
		View v = game.findByText(title);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
		game.pump(200);
	}

	@Test
	public void theFightTabNeedsAConfirmedTeamWhileTheRulesTabOpens() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7700);
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));
		tapTab(game, "对战");
		assertTrue(game.texts().toString(), game.waitFor("未加入正式队伍", 2000));
		tapTab(game, "赛制");
		assertTrue(game.texts().toString(), game.waitFor("队伍当前积分:120", 5000));
	}
}
