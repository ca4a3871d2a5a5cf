package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.testing.Game;

import org.json.JSONArray;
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

	@Test
	public void aClaimInTheReopenedRewardListNamesItsOwnReward() throws Exception {
		Game game = Activities.open("每日首充");
		assertTrue(game.texts().toString(), game.waitFor("今天只需要充值满", 5000));
		// two earlier days' rewards are left to claim (the stand-in's 6400 has none)
		rewards(game, "[[[3, 30000]], [[4, 20]]], \"rewardListTime\": [1700000000, 1700086400]");
		game.tap("daily_firstCharge_getReward");
		game.tap("daily_firstCharge_rewardItemGet");
		assertTrue(game.texts().toString(), game.waitFor("领取奖励成功，获得了30000银币", 5000));
		game.tap("dialog_btn_confirm");
		game.tap("daily_firstCharge_rewardListClose");
		// the claimed day is gone: the other one is now the first row
		rewards(game, "[[[4, 20]]], \"rewardListTime\": [1700086400]");
		game.tap("daily_firstCharge_getReward");
		game.tap("daily_firstCharge_rewardItemGet");
		assertTrue(game.texts().toString(), game.waitFor("领取奖励成功，获得了20金币", 5000));
	}

	/** The daily first charge's reply (16400) with these rewards left to claim. */
	private static void rewards(Game game, String rewardList) throws Exception {
		Message m = new Message();
		m.what = 16400;
		m.obj = new JSONArray("[0, {\"chargeNumber\": 100, \"todayCharge\": 100, \"todayReward\": [[3, 50000], [4, 10]], \"rewardValue\": 100, \"reachStandard\": true,"
				+ " \"rewardList\": " + rewardList + "}]");
		GameMain.getInstance().sendMsgToMainThread(m);
		game.pump(200);
	}
}
