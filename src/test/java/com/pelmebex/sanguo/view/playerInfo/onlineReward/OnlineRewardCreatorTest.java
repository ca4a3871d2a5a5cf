package com.pelmebex.sanguo.view.playerInfo.onlineReward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online gift (-3800): the gift that the server says is due (12300), shown and claimed (2301). */
@RunWith(RobolectricTestRunner.class)
public class OnlineRewardCreatorTest {
	@Test
	public void theDueGiftIsShownAndClaimed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		// 12300 (asked by the panel's gift entry): gift 1 (10 minutes, 2000 silver below level 21) is due now
		game.waitUntil(() -> OnlineRewardConstant.isReceiver_onlineReward_update_resp, 5000);
		game.send(-3800);
		assertTrue(game.texts().toString(), game.waitFor("在线10分钟可领取奖励", 5000));
		assertNotNull(game.texts().toString(), game.findByText("2000银币"));
		assertNotNull(game.texts().toString(), game.findByText("可领"));

		game.tap("onlineReward_btnComfirm");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您成功领取2000 银币", 5000));
		// the next gift (30 minutes) counts down from the claim
		game.send(-3800);
		assertTrue(game.texts().toString(), game.waitFor("在线倒计时：29:", 5000));
	}
}
