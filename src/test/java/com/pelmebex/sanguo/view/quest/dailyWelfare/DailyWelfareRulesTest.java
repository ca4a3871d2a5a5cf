package com.pelmebex.sanguo.view.quest.dailyWelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claiming a day's login reward tells what was got and marks the day as claimed. */
@RunWith(RobolectricTestRunner.class)
public class DailyWelfareRulesTest {
	@Test
	public void claimingTheSecondDayShowsItsRewardsAndMarksItClaimed() throws Exception {
		Game game = Game.startInGame("caocao", "123456");
		game.send(-1202);
		assertTrue(game.waitFor("累计登陆2天", 5000));
		// until the page's own reply (5700) is in, the rows show the cycle table with nothing claimed;
		// the reply's first day is claimed
		game.waitUntil(() -> game.texts().contains("已领取"), 5000);
		long claimed = game.texts().stream().filter("已领取"::equals).count();
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("恭喜您领取了登录奖励", 5000));
		game.tap("确定");
		assertEquals(game.texts().toString(), claimed + 1, game.texts().stream().filter("已领取"::equals).count());
		game.drag("welfare_rewardList", 0, -150);
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("获得了6000银币", 5000));
	}
}
