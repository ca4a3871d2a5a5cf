package com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recharge ranking (-6700 with the tab, the 超值活动 panel's 充值排行): the stand-in's ranked players and the player's own line. */
@RunWith(RobolectricTestRunner.class)
public class RechargeExpendRanklistActivityCreatorTest {
	@Test
	public void theRankingTabListsTheRankedPlayers() throws Exception {
		Game game = Activities.open("充值排行");
		assertTrue(game.texts().toString(), game.waitFor("单服充值金币排行", 5000));
		assertTrue(game.texts().toString(), game.waitFor("曹操", 5000));
		assertTrue(game.texts().toString(), game.findByText("第1名") != null);
		assertTrue(game.texts().toString(), game.waitFor("未入榜", 5000));
	}
}
