package com.pelmebex.sanguo.view.quest.dailylottery;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wheel's paid changes: raising the rewards is offered above VIP 10, changing them needs level 106. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulesTest {
	@Test
	public void aLowPlayerCannotRaiseOrChangeTheRewards() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1201);
		assertTrue(game.texts().toString(), game.waitFor("今日剩余次数", 5000));

		// caocao has no VIP: no raise button
		assertNull(game.find("lottery_up_btn"));
		// caocao is level 12
		game.tap("lottery_conversion_btn");
		assertTrue(game.texts().toString(), game.waitFor("需要等级达到106级才可以转换奖励种类", 5000));
	}
}
