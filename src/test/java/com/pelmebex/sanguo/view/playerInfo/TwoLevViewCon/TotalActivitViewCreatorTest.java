package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import static org.junit.Assert.assertTrue;

import com.pelmebex.sanguo.testing.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity panel (-220, the city's 超值活动 icon): the activities the stand-in announced, in the client's order. */
@RunWith(RobolectricTestRunner.class)
public class TotalActivitViewCreatorTest {
	@Test
	public void listsTheAnnouncedActivities() throws Exception {
		Game game = Activities.openPanel();
		assertTrue(game.texts().toString(), game.waitFor("充值兑换", 5000));
		assertTrue(game.texts().toString(), game.findByText("充100") != null);
		assertTrue(game.texts().toString(), game.findByText("聚宝盆") != null);
		assertTrue(game.texts().toString(), game.findByText("游历考古") != null);
	}

	@Test
	public void theTreasureHuntShowsBothPartsOfItsName() throws Exception {
		Game game = Activities.openPanel();
		// 10304's entry 15 is named 寻宝_挖矿: two lines
		assertTrue(game.texts().toString(), game.waitFor("寻宝", 5000));
		assertTrue(game.texts().toString(), game.findByText("挖矿") != null);
	}

	@Test
	public void theDailyFirstChargeTellsItsTargetAndCloses() throws Exception {
		Game game = Activities.open("每日首充");
		assertTrue(game.texts().toString(), game.waitFor("今天只需要充值满", 5000));
		game.tap("daily_firstCharge_getReward");
		assertTrue(game.texts().toString(), game.waitFor("今天充值满100金币就能领取啦", 5000));
		game.tap("daily_firstCharge_close");
		assertTrue(game.texts().toString(), game.find("daily_firstCharge_tips") == null);
	}
}
