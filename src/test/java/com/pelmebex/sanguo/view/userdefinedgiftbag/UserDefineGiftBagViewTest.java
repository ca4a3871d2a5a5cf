package com.pelmebex.sanguo.view.userdefinedgiftbag;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 回归礼包 from the top bar: its description, a claim (the player's info comes again with the claim) and the season's refusal. */
@RunWith(RobolectricTestRunner.class)
public class UserDefineGiftBagViewTest {
	/** noon: the second claim falls in the first one's season (a new season begins at midnight) */
	@Rule public ServerClock clock = new ServerClock(12, 0);

	@Test
	public void aClaimCountsAndTheSecondWaitsForTheNextSeason() throws Exception {
		Game game = Game.startInGame("veteran", "123456");
		game.tap("player_userDefineGiftBag");
		assertTrue(game.texts().toString(), game.waitFor("剩余领取次数：3次", 5000));
		assertTrue(game.texts().toString(), game.waitFor("活动期间每季可领取一次礼包，共可领取3次；离线超过7天的主公回归后领取的是回归礼包。", 5000));
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("恭喜你成功领取3300金币", 5000));
		assertTrue(game.texts().toString(), game.waitFor("剩余领取次数：2次", 5000));
		game.tap("确定");
		game.tap("领取");
		assertTrue(game.texts().toString(), game.waitFor("今日已领取过礼包，请明日再来", 5000));
	}
}
