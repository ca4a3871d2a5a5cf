package com.pelmebex.sanguo.view.mesteriousBussinessman;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.testing.Game;
import com.pelmebex.sanguo.view.ServerClock;
import com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon.Activities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mysterious merchant (the 超值活动 panel's 神秘商人, card 全服抢购): the round's gifts (5400) with
 * what is left of each (5401) and the player's own limit (5402), and a purchase (5403).
 */
@RunWith(RobolectricTestRunner.class)
public class MesteriousBussinessmanViewTest {
	/** noon: the day's round (5400: 00:00 to 23:59:59) runs on while the test runs; the page counts it from the midnight before its opening */
	@Rule public ServerClock clock = new ServerClock(12, 0);

	@Test
	public void theGiftsShowWhatIsLeftAndOneIsBought() throws Exception {
		Game game = Activities.open("神秘商人");
		assertTrue(game.texts().toString(), game.waitFor("离本轮抢购结束：", 5000));
		assertNotNull(game.findByText("银币礼包"));
		// 500 offered, 120 sold; veteran bought 1 of his 3
		// each count comes with its own reply
		assertTrue(game.texts().toString(), game.waitFor("380", 5000));
		assertTrue(game.texts().toString(), game.waitFor("个人限购2次", 5000));
		game.tap("抢购");
		game.tap("dialog_btn_confirm");
		assertTrue(game.texts().toString(), game.waitFor("购买成功，获得了", 5000));
	}

	/** opened before midnight, the page shows the next day's round running once midnight has passed */
	@Test
	public void theNextDaysRoundRunsPastMidnight() throws Exception {
		long midnight = ServerClock.set(0, 0) + 24 * 3600 * 1000L;
		Game.standIn().clockOffsetMillis = midnight - 30000 - System.currentTimeMillis();
		Game game = Activities.open("神秘商人");
		assertTrue(game.texts().toString(), game.waitFor("离本轮抢购结束：", 5000));
		assertTrue(game.waitUntil(() -> GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTimeMillis() > midnight + 3000, 60000));
		assertNull(game.texts().toString(), game.findByText("抢购已结束"));
		assertNotNull(game.texts().toString(), game.findByText("离本轮抢购结束："));
	}
}
