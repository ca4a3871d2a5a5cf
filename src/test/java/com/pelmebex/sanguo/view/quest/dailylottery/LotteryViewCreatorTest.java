package com.pelmebex.sanguo.view.quest.dailylottery;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prayer wheel (-1201): the prayers left (3400) and a turn's reward (3401). */
@RunWith(RobolectricTestRunner.class)
public class LotteryViewCreatorTest {
	@Test
	public void aTurnGivesTheServersReward() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1201);
		assertTrue(game.texts().toString(), game.waitFor("今日剩余次数：3", 5000));

		game.tap("lottery_begin_btn");
		// 13401: slot 2, 500 merit, no critical hit
		assertTrue(game.texts().toString(), game.waitFor("获得了500军功", 5000));
	}
}
