package com.pelmebex.sanguo.view.crossServerTeam;

import static org.junit.Assert.assertTrue;


import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cross-server team page's tabs: the fight tab is kept for confirmed teams. */
@RunWith(RobolectricTestRunner.class)
public class CrossServerTeamRulesTest {
	@Test
	public void theFightTabNeedsAConfirmedTeamWhileTheRulesTabOpens() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-7700);
		assertTrue(game.texts().toString(), game.waitFor("虎豹骑", 5000));
		game.tap("对战");
		assertTrue(game.texts().toString(), game.waitFor("未加入正式队伍", 5000));
		game.tap("赛制");
		assertTrue(game.texts().toString(), game.waitFor("队伍当前积分:120", 5000));
	}
}
