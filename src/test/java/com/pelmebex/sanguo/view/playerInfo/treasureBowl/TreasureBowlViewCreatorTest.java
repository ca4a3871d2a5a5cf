package com.pelmebex.sanguo.view.playerInfo.treasureBowl;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The treasure bowl activity (-1204, the 超值活动 panel's 聚宝盆): the stand-in's recharged gold against the goal, and 充值 below it. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBowlViewCreatorTest {
	@Test
	public void showsTheRechargedGoldAgainstTheGoal() throws Exception {
		Game game = Activities.open("聚宝盆");
		assertTrue(game.texts().toString(), game.waitFor("已充值:120/500", 5000));
		assertTrue(game.texts().toString(), game.waitFor("奖励总计:150x30=4500金币", 5000));
		// short of the goal, the button leads to the recharge page
		game.tap("treasureBowl_toRecharge");
		assertTrue(game.texts().toString(), game.waitFor("请选择支付方式", 5000));
	}
}
