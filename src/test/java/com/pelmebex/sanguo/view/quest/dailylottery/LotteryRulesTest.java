package com.pelmebex.sanguo.view.quest.dailylottery;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wheel's paid changes: raising the rewards needs 1000 gold, changing them needs level 106. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulesTest {
	@Test
	public void raisingWithoutGoldAndChangingBelowLevel106AreRefused() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1201);
		game.waitFor("今日剩余次数", 3000);

		// caocao has 500 gold
		game.tap("lottery_up_btn");
		assertTrue(game.texts().toString(), game.waitFor("花费1000金币即可使所有转盘奖品数量升级", 1000));
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("金币不足！", 1000));
		game.tap("dialog_btn_cancel");

		// caocao is level 12
		game.tap("lottery_conversion_btn");
		assertTrue(game.texts().toString(), game.waitFor("需要等级达到106级才可以转换奖励种类", 1000));
	}
}
