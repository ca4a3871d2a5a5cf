package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.city.Cities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 聚宝盆 as elder, whose 600 gold recharged in the activity reach the goal: 领取奖励 claims a day's 150 gold. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBowlClaimTest {
	@Test
	public void theGoalReachedClaimsADaysGold() throws Exception {
		Game game = Cities.enter("elder");
		game.tap("player_btn_totalActivity");
		assertTrue(game.texts().toString(), game.waitFor("聚宝盆", 5000));
		game.tap("totalactivity_item_image#5");
		assertTrue(game.texts().toString(), game.waitFor("已充值:500/500", 5000));
		game.tap("领取奖励");
		assertTrue(game.texts().toString(), game.waitFor("剩余聚宝次数:3", 5000));
		game.tap("treasurebowl_reward_btnComfirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取150金币。", 5000));
		assertTrue(game.texts().toString(), game.waitFor("剩余聚宝次数:2", 5000));
	}
}
