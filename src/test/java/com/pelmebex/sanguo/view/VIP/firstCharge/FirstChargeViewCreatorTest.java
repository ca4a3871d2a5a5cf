package com.pelmebex.sanguo.view.VIP.firstCharge;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-charge page opened from the panel's 首充礼包 icon (-2205). */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeViewCreatorTest {
	@Test
	public void theOfferShowsAndItsRewardsWaitForACharge() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_firstCharge");
		assertTrue(game.texts().toString(), game.waitFor("福利首充活动劲爆开启！", 5000));
		// the first slot holds the 紫武 that the offer names (extart_condition_charge_gift: purple 倚天剑)
		assertTrue(game.texts().toString(), game.findByText("倚天剑") != null);
		// caocao has never recharged (3200: nothing claimable)
		game.tap("first_charge_1_gold");
		assertTrue(game.texts().toString(), game.waitFor("充值满1金币就可以领取该奖励啦", 5000));
		game.tap("firstGetRewardLayout");
		assertTrue(game.texts().toString(), game.waitFor("充值满100金币就可以领取该奖励啦", 5000));
	}

	@Test
	public void theReportLinkPlaysToItsResult() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_firstCharge");
		assertTrue(game.texts().toString(), game.waitFor("福利首充活动劲爆开启！", 5000));
		// 观看战报 plays 婵儿's report (c_common/guide/guide_json/chan_er.json) through to its result
		game.tapLink("观看战报");
		assertTrue(game.texts().toString(), game.waitFor("分享战报", 30000));
	}

	@Test
	public void theVip1BoxShowsChaner() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.tap("player_firstCharge");
		assertTrue(game.texts().toString(), game.waitFor("福利首充活动劲爆开启！", 5000));
		// the 累积充值100金 box names 婵儿: its tap shows the VIP1 gift's general (charge_gift row 0)
		game.tap("first_reward_rela_3");
		assertTrue(game.texts().toString(), game.waitFor("婵儿 1级", 5000));
	}
}
